/*
 * Static Android media helpers with no shared state. They choose the first audio or video track of
 * an extractor, find and configure a decoder or an encoder from the platform codec list, rewrite a
 * recorded file through FaststartConverter, and copy the current GL framebuffer into a Bitmap.
 * Track selection relies on isAudioFormat and isVideoFormat, which both test the MIME prefix
 * returned by getMime. The colour-aware findEncoder builds on supportsColorFormat.
 */
package app.media;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.dalveren.videorecorder.report.SSZVideoRecorderReport;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.video.process.FrameExtractor;

/**
 * Shared utility methods.
 */
public class MediaUtils {

  /**
   * Return codes of FaststartConverter.convert as makeFaststart reads them: 0 makes the converted
   * copy replace the source, 1 keeps the source, and any other value counts as failure.
   */
  private static final int TYPE_STARTING_0 = 0;
  private static final int TYPE_STARTING_1 = 1;

  /**
   * Select the first audio track we find.
   *
   * @return index of audio track
   */
  public static int selectAudioTrack(MediaExtractor extractor) {
    // Select first audio track we find.
    int numTracks = extractor.getTrackCount();
    // Selects the lowest-index track whose MIME begins with audio/ and returns that index, or
    // returns -1 with nothing selected when no track matches.
    for (int i = 0; i < numTracks; ++i) {
      if (MediaUtils.isAudioFormat(extractor.getTrackFormat(i))) {
        extractor.selectTrack(i);
        return i;
      }
    }
    return -1;
  }

  /**
   * Same search as the MediaExtractor overload, run through FrameExtractor's track methods.
   */
  public static int selectAudioTrack(FrameExtractor extractor) {
    // Select first audio track we find.
    int numTracks = extractor.getTrackCount();
    for (int i = 0; i < numTracks; ++i) {
      if (MediaUtils.isAudioFormat(extractor.getTrackFormat(i))) {
        extractor.selectTrack(i);
        return i;
      }
    }
    return -1;
  }

  /**
   * Select the first video track we find.
   *
   * @return index of video track.
   */
  public static int selectVideoTrack(FrameExtractor extractor) {
    int numTracks = extractor.getTrackCount();
    for (int i = 0; i < numTracks; ++i) {
      // An exception while checking a track is printed and that track is skipped, so the search
      // goes on; the audio selectors let such an exception propagate instead.
      try {
        if (MediaUtils.isVideoFormat(extractor.getTrackFormat(i))) {
          extractor.selectTrack(i);
          return i;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return -1;
  }

  /**
   * Select the first video track we find.
   *
   * @return index of video track.
   */
  public static int selectVideoTrack(MediaExtractor extractor) {
    // Select first video track we find.
    int numTracks = extractor.getTrackCount();
    for (int i = 0; i < numTracks; ++i) {
      try {
        if (MediaUtils.isVideoFormat(extractor.getTrackFormat(i))) {
          extractor.selectTrack(i);
          return i;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return -1;
  }

  /**
   * video/hevc gives hevc, while video/avc and every other MIME, audio included, give h264; a null
   * mime throws.
   */
  public static String getCodecName(String mime) {
    if (mime.equals("video/avc")) {
      return "h264";
    } else if (mime.equals("video/hevc")) {
      return "hevc";
    } else {
      return "h264";
    }
  }

  public static MediaCodec createDecoder(MediaFormat format, Surface surface) {
    if (format == null) {
      return null;
    }

    // getting video width/height
    int width = format.getInteger(MediaFormat.KEY_WIDTH);
    int height = format.getInteger(MediaFormat.KEY_HEIGHT);
    // Odd sizes are rounded down to even and written back into the caller's format before
    // matching, so 1081x721 becomes 1080x720.
    if (width % 2 != 0) {
      width--;
    }
    if (height % 2 != 0) {
      height--;
    }
    format.setInteger(MediaFormat.KEY_WIDTH, width);
    format.setInteger(MediaFormat.KEY_HEIGHT, height);

    final String mime = format.getString(MediaFormat.KEY_MIME);
    // From Lollipop on, a codec must also report isFormatSupported for the adjusted format; older
    // releases only require that it handles the MIME.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
      MediaCodecInfo[] mediaCodecInfos = mediaCodecList.getCodecInfos();
      for (MediaCodecInfo mediaCodecInfo : mediaCodecInfos) {
        if (mediaCodecInfo.isEncoder()) {
          continue;
        }
        // getCapabilitiesForType throws IllegalArgumentException for a MIME the codec lacks, and
        // that skips the codec.
        try {
          MediaCodecInfo.CodecCapabilities codecCapabilities =
              mediaCodecInfo.getCapabilitiesForType(mime);
          if (!codecCapabilities.isFormatSupported(format)) {
            continue;
          }
        } catch (IllegalArgumentException e) {
          continue;
        }
        MediaCodec codec;
        try {
          codec = MediaCodec.createByCodecName(mediaCodecInfo.getName());
        } catch (IOException | MediaCodec.CodecException e) {
          continue;
        }
        try {
          codec.configure(format, surface, null, 0);
        } catch (IllegalArgumentException | IllegalStateException e) {
          // A codec that will not configure is released before the next candidate is tried.
          codec.release();
          continue;
        }
        return codec;
      }
    } else {
      int numCodecs = MediaCodecList.getCodecCount();
      for (int i = 0; i < numCodecs; ++i) {
        MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
        if (mediaCodecInfo.isEncoder()) {
          continue;
        }
        try {
          MediaCodecInfo.CodecCapabilities codecCapabilities =
              mediaCodecInfo.getCapabilitiesForType(mime);
        } catch (IllegalArgumentException e) {
          continue;
        }
        MediaCodec codec;
        try {
          codec = MediaCodec.createByCodecName(mediaCodecInfo.getName());
        } catch (IOException e) {
          continue;
        }
        try {
          codec.configure(format, surface, null, 0);
        } catch (IllegalArgumentException | IllegalStateException e) {
          codec.release();
          continue;
        }
        return codec;
      }
    }

    return null; // no codec available
  }

  public static String getMime(MediaFormat format) {
    return format.getString(MediaFormat.KEY_MIME);
  }

  /**
   * Is this an audio format?
   */
  public static boolean isAudioFormat(MediaFormat format) {
    return getMime(format).startsWith("audio/");
  }

  public static boolean fileExists(String absPath) {
    try {
      File file = new File(absPath);
      // True only for an existing regular file. A directory gives false, and an exception, such as
      // one from a null path, is printed and also gives false.
      if (file.isFile() && file.exists()) {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static boolean supportsColorFormat(
      MediaCodecInfo codecInfo, String mimeTypes, int colorFormat
  ) {
    // Does a linear scan of the colour formats the codec lists for that MIME;
    // getCapabilitiesForType throws, uncaught here, when the codec lacks the MIME.
    MediaCodecInfo.CodecCapabilities capabilities =
        codecInfo.getCapabilitiesForType(mimeTypes);

    for (int i = 0; i < capabilities.colorFormats.length; ++i) {
      if (capabilities.colorFormats[i] == colorFormat) {
        return true;
      }
    }
    return false;
  }

  /**
   * Is this a video format?
   */
  public static boolean isVideoFormat(MediaFormat format) {
    return getMime(format).startsWith("video/");
  }

  public static boolean makeFaststart(String path) {
    boolean faststart = true;
    try {
      File src = new File(path);

      // The converted file sits beside the source with faststart inserted before the extension, so
      // clip.mp4 becomes clipfaststart.mp4; when there is no dot after index 0, the word is
      // appended.
      int lastDotPosition = path.lastIndexOf('.');
      String pathWithSuffix;
      if (lastDotPosition > 0) {
        pathWithSuffix = path.substring(0, lastDotPosition) + "faststart" + path.substring(lastDotPosition);
      } else {
        pathWithSuffix = path + "faststart";
      }
      File dst = new File(pathWithSuffix);

      int makeFastType = FaststartConverter.convert(src, dst);
      if (makeFastType == TYPE_STARTING_0) {
        // Replace the source file with the converted one
        src.delete();
        dst.renameTo(src);
        // Success depends on whether a file exists at the original path afterwards, so a failed
        // rename reports false.
        faststart = MediaUtils.fileExists(path);
      } else if (makeFastType == TYPE_STARTING_1) {
        // The source file is kept as it is
        if (dst.exists()) {
          dst.delete();
        }
        faststart = true;
      } else {
        // Any other code is a failure: the converted file, if one was written, is removed and the
        // source is left alone.
        if (dst.exists()) {
          dst.delete();
        }
        faststart = false;
      }
    } catch (Exception e) {
      String exception = "makeFaststart with exception:" + Log.getStackTraceString(e);
      // An exception is recorded on the report map under keys 14 and 13, with the value 2013 and
      // the stack trace, then logged.
      SSZVideoRecorderReport.getInstance(null).getReportMap()
          .putInteger(14, 2013);
      SSZVideoRecorderReport.getInstance(null).getReportMap()
          .putString(13, exception);
      Log.d("makeFaststart", exception);
      faststart = false;
    }

    return faststart;
  }

  /**
   * @return 当前GL线程数据
   */
  public static Bitmap captureBitmap(int x, int y, int width, int height) {
    // Needs a current GL context on the calling thread; glReadPixels fills width*height RGBA bytes
    // starting at (x, y), and width*height*4 must fit in an int.
    int pixelCount = width * height;
    ByteBuffer buffer = ByteBuffer.allocateDirect(pixelCount * 4);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA,
        GLES20.GL_UNSIGNED_BYTE, buffer
    );
    ((Buffer) buffer).rewind();
    int[] bitmapBuffer = new int[pixelCount];
    // Read as little-endian ints, the bytes R, G, B, A become 0xAABBGGRR.
    buffer.asIntBuffer().get(bitmapBuffer);
    // Flip vertically in place and swap the red and blue channels
    for (int i = 0; i < width; i++) {
      // GL rows start at the bottom and Bitmap rows at the top, so row j trades with row
      // height-1-j. For an odd height the middle row pairs with itself, and both writes store the
      // same value.
      for (int j = 0; j < (height + 1) / 2; j++) {
        int offset1 = j * width + i;
        int offset2 = (height - j - 1) * width + i;
        int bottomPixel = bitmapBuffer[offset2];
        int topPixel = bitmapBuffer[offset1];
        // Swapping bits 0-7 with bits 16-23 turns 0xAABBGGRR into 0xAARRGGBB, the int layout
        // ARGB_8888 expects.
        bitmapBuffer[offset2] = (topPixel & 0xff) << 16
            | (topPixel & ~0xff00ff | (topPixel & 0xff0000) >> 16);
        bitmapBuffer[offset1] = bottomPixel & ~0xff00ff
            | (bottomPixel & 0xff0000) >> 16 | (bottomPixel & 0xff) << 16;
      }
    }

    return Bitmap.createBitmap(bitmapBuffer, width, height, Bitmap.Config.ARGB_8888);
  }

  public static MediaCodecInfo findEncoder(String mimeType) {
    int numCodecs = MediaCodecList.getCodecCount();
    // Returns the first encoder in codec-list order that advertises the MIME, compared ignoring
    // case, or null when there is none.
    for (int i = 0; i < numCodecs; ++i) {
      MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
      if (!codecInfo.isEncoder()) {
        continue;
      }

      String[] types = codecInfo.getSupportedTypes();
      for (int j = 0; j < types.length; ++j) {
        if (types[j].equalsIgnoreCase(mimeType)) {
          return codecInfo;
        }
      }
    }
    return null;
  }

  /**
   * Find an encoder that supports a particular format.
   *
   * @param mimeType    MIME type
   * @param colorFormat Color format
   * @return Encoder instance, or {@code null} if not found
   */
  public static MediaCodecInfo findEncoder(String mimeType, int colorFormat) {
    int numCodecs = MediaCodecList.getCodecCount();
    for (int i = 0; i < numCodecs; i++) {
      MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
      if (!codecInfo.isEncoder()) {
        continue;
      }

      String[] types = codecInfo.getSupportedTypes();
      for (int j = 0; j < types.length; ++j) {
        // The MIME and the colour format must both match on the same codec; a codec that has the
        // MIME without the colour format is passed over.
        if (types[j].equalsIgnoreCase(mimeType)
            && MediaUtils.supportsColorFormat(codecInfo, mimeType, colorFormat)
        ) {
          return codecInfo;
        }
      }
    }

    return null;
  }

  public static int mapStateToValue(int state) {
    // State 4 maps to 4, state 3 maps to 1, and every other value maps to 2.
    switch (state) {
      case 4:
        return 4;
      case 3:
        return 1;
      default:
        return 2;
    }
  }
}
