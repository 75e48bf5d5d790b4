/*
 * Transcodes one video into a compressed output through a single shared Compressor. compressVideo
 * reads size, rotation, bitrate, duration and audio presence from the file, then builds a
 * one-group action tree for the chosen time window. It adds the edit-layer bitmap, sticker
 * overlays and an audio mix, picks the bitrate and even output dimensions, then starts an
 * asynchronous TranscodeProcessor and returns it. TranscodeCallback passes frames to the
 * CompressCallback and maps the outcome to result codes: 0 on finish, -1 on failure, -2 on cancel.
 * Finish and failure are reported with the elapsed time and the last transcode params received,
 * and an error during setup also gives -1 and a null return.
 */
package app.media3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.data.MediaAudioMeta;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;

import java.io.IOException;

import callback.CompressCallback;
import clip.ClipInfo;
import compress.CompressReporter;
import compress.EffectHandler;
import effect.BitmapEffect;
import app.filter.render.BitmapOverlay;
import app.filter.render.GifOverlay;
import app.filter.render.OesTextureFilter;
import media.RetrieverUtils;
import app.media4.HashUtils;
import app.media4.StreamUtils;
import splicing.GroupAction;
import splicing.MediaAction;
import splicing.RootAction;
import app.video.process.TranscodeListener;
import app.video.process.TranscodeProcessor;
import videoprocess.VideoProcessor;

public class VideoCompressManager {

  /**
   * Carries only the Context handed to the transcode builder; compressVideo keeps no other state
   * between calls.
   */
  public static class Compressor {

    public Compressor(Context context) {
      this.context = context;
    }

    public Context context;

    /**
     * maxWidth caps the output width, and the height is scaled to keep the aspect ratio. startTime
     * and endTime pick a window only when start is at least 0 and end is positive and after start.
     * bottomBarEntity must be non-null, since it is read without a check below.
     */
    public VideoProcessor compressVideo(
        String inputVideoPath,
        boolean removeAudio,
        int maxBitrate,
        String outputPath,
        int maxWidth,
        int frameRate,
        long startTime,
        long endTime,
        EffectHandler effectHandler,
        MediaRenderEntity renderEntity,
        MediaEditBottomBarEntity bottomBarEntity,
        CompressCallback callback) {
      try {
        Log.d("LORENA", "come into compressVideoWidthEngine");
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        ClipInfo clipInfo = new ClipInfo();
        long duration = 0L;
        int bitrate = 0;
        int width = 0;
        int height = 0;
        // Any metadata error, such as a missing key making Integer.valueOf throw, zeroes width and
        // height instead of aborting. The transcode still goes ahead with whatever was read before
        // the error.
        try {
          mediaMetadataRetriever.setDataSource(inputVideoPath);
          width = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
          height = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
          String extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);

          boolean noAudio;

          // Music counts only when the entity has music info. Its volume is scaled by 100, so 0.5
          // becomes 50 and 0.0 becomes 0, which is treated as silent.
          boolean valid = bottomBarEntity != null && bottomBarEntity.getMusicInfo() != null;
          int musicVolume = 100;
          if (valid) {
            musicVolume = (int)(bottomBarEntity.getMusicInfo().volume * 100F);
          }
          // Audio presence is read as the literal string "yes"; any other value, or a missing key,
          // counts as no audio.
          if (!TextUtils.isEmpty(extractMetadata) && extractMetadata.equals("yes")) {
            noAudio = false;
          } else {
            noAudio = true;
          }
          // Without an audio track and without audible music there is nothing to encode
          if (noAudio && (!valid || (valid && musicVolume == 0))) {
            removeAudio = true;
          }

          duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
          // Rotation is read only on API 17 and later; older devices keep the raw width and
          // height.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final int degree =
                Integer.parseInt(
                    mediaMetadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // Rotated videos report width and height swapped
            if (degree == 90 || degree == 270) {
              int temp = height;
              height = width;
              width = temp;
            }
          }
          clipInfo.setWidth(width);
          clipInfo.setHeight(height);
          // The retriever gives bits per second, and dividing by 1024 gives the kb/s used by the
          // builder; for example, 4096000 becomes 4000.
          bitrate = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)).intValue()
                  / 1024;
          int mediaType = RetrieverUtils.getMediaType(mediaMetadataRetriever, duration);
          clipInfo.setIndex(bitrate);
          clipInfo.setStartTime(duration);
          clipInfo.setMediaType(mediaType);
          // Integer division scales the height: 1920x1080 with maxWidth 960 becomes 960x540.
          // Non-positive sizes are set to 0 so no size is applied later.
          if (width > 0 && height > 0) {
            if (width > maxWidth) {
              height = (height * maxWidth) / width;
              width = maxWidth;
            }
          } else {
            width = 0;
            height = 0;
          }
        } catch (Exception e) {
          width = 0;
          height = 0;
        } finally {
          StreamUtils.release(mediaMetadataRetriever);
        }
        // These audio fields are set outside the retriever block, so they are filled even when
        // metadata reading failed.
        MediaAudioMeta audioMeta = AppConfig.getAudioMeta(inputVideoPath);
        clipInfo.setSelectedIndex(audioMeta.getAudioBitrate());
        clipInfo.setTotalCount(audioMeta.getAudioChannel());

        // A valid window replaces the file duration: start 2000 and end 7000 give duration 5000,
        // read from 2000. Any other pair resets start to 0 and keeps the full duration.
        if (startTime >= 0L && endTime > 0L && endTime > startTime) {
          duration = endTime - startTime;
        } else {
          startTime = 0L;
        }
        // The tree is one root holding one group that spans 0 to duration on the output timeline.
        // The clip inside reads from startTime in the source but sits at offset 0.
        RootAction rootAction = new RootAction();
        rootAction.setDuration(duration);
        GroupAction group = new GroupAction(0L, duration);
        boolean selected = AppConfig.isSelected(inputVideoPath);
        clipInfo.setSelected(selected);
        clipInfo.setEndTime(startTime);
        clipInfo.setDuration(startTime + duration);
        MediaAction.Builder mediaAction = new MediaAction.Builder();
        mediaAction.setPath(inputVideoPath);
        mediaAction.setStartTime(startTime);
        mediaAction.setTimelineOffset(0L);
        mediaAction.setDuration(duration);
        mediaAction.setSelected(selected);
        mediaAction.setFilter(new OesTextureFilter(1));
        group.addMedia(mediaAction.build());
        // The effect handler gets the group after the clip is added and before the group joins the
        // root, along with the same duration.
        if (effectHandler != null) {
          effectHandler.apply(group, duration);
        }
        rootAction.addGroup(group);

        // Marks when setup began; the callback measures reported elapsed time from here.
        long compressStartTime = System.currentTimeMillis();
        TranscodeProcessor.TranscodeBuilder builder = new TranscodeProcessor.TranscodeBuilder();
        builder.setContext(context);
        builder.setOutputPath(outputPath);
        builder.setAudioEnabled(!removeAudio);
        builder.setVideoEnabled(true);
        builder.setAudioSampleRate(48000);
        builder.setFrameRate(frameRate);
        builder.setKeyFrameInterval(1);
        // The source bitrate is only provisional here; the bitrate step below may replace it with
        // the cap or a computed target.
        builder.setVideoBitrate(bitrate); // kb/s
        builder.setListener(
            new Compressor.TranscodeCallback(
                this, compressStartTime, bottomBarEntity, outputPath, callback, duration));
        // The transcode runs asynchronously, so results reach the caller through the callback, not
        // through the returned processor.
        builder.setAsync(true);
        builder.setRootAction(rootAction);
        if (renderEntity != null && !TextUtils.isEmpty(renderEntity.getEditLayerPath())) {
          Bitmap bitmap = BitmapFactory.decodeFile(renderEntity.getEditLayerPath());
          builder.addEffect(new BitmapEffect(bitmap, renderEntity.getEditBitmapIn(), renderEntity.getEditBitmapOut(), true));
        }
        // A non-null renderEntity must have a non-null sticker list. With maxWidth 720, a 320x180
        // output becomes 640x360 because 320 is below 360. Each sticker spans 0 to duration at its
        // destination points: GIF paths get an animated overlay and other paths a still bitmap.
        if (renderEntity != null && renderEntity.getStickerCompressEntityList().size() > 0) {
          // Small outputs are doubled when stickers are drawn on them
          if (width < maxWidth / 2) {
            width *= 2;
            height *= 2;
          }
          for (StickerCompressEntity next : renderEntity.getStickerCompressEntityList()) {
            if (next.isGif()) {
              GifOverlay gifOverlay = new GifOverlay(
                          0L, duration, next.getPath(), next.getRealDstPoints(), 1);
              builder.addEffect(gifOverlay);
            } else {
                BitmapOverlay bitmapOverlay = new BitmapOverlay(
                              0L, duration, next.getPath(), next.getRealDstPoints(), 1);
              builder.addEffect(bitmapOverlay);
            }
          }
        }
        // The mix is set only when audio stays enabled, so removing audio also drops any music.
        if (!removeAudio) {
          builder.setAudioMix(AudioMixFactory.createAudioMix(bottomBarEntity, inputVideoPath, startTime, duration));
        }
        // A source above a positive maxBitrate is capped to it. Otherwise the rate is raised to
        // the computed target when the source is lower, and never lowered. For example, source
        // 8000 with cap 4000 encodes at 4000, and source 1000 with target 2500 encodes at 2500.
        if (maxBitrate > 0 && bitrate > maxBitrate) {
          builder.setVideoBitrate(maxBitrate);
        } else {
          // The target uses the final dimensions, including any sticker doubling, plus the frame
          // rate and the job's bitrate factor.
          int targetBitrate =
              AppConfig.calculateBitrate(
                  width,
                  height,
                  frameRate,
                  HashUtils.getCompressConfig(bottomBarEntity.getJobId()).getBitrateFactor());
          if (targetBitrate > 0 && bitrate < targetBitrate) {
            builder.setVideoBitrate(targetBitrate);
          }
        }
        // Zero dimensions, left by failed metadata, leave size and encoder choice to the builder.
        // Otherwise 961x541 becomes 960x540.
        if (width > 0 && height > 0) {
          // Encoders need even dimensions
          if ((width & 1) == 1) {
            width--;
          }
          if ((height & 1) == 1) {
            height--;
          }
          builder.setWidth(width);
          builder.setHeight(height);
          // Outputs under 256 pixels on either side use software encoding.
          builder.setSoftwareEncode(width < 256 || height < 256);
        }
        // The probed clip metadata is stored on the entity before the transcode starts.
        bottomBarEntity.setMediaMetaParams(clipInfo);
        final TranscodeProcessor transcodeProcessor = builder.build();
        transcodeProcessor.start();
        return transcodeProcessor;
      } catch (final Throwable th) {
        th.printStackTrace();
        callback.onResult(-1);
        return null;
      }
    }

    /**
     * Connects transcoder events to the CompressCallback. transcodeParams stays null until
     * onTranscodeParams fires, so a report sent before that carries null.
     */
    public static class TranscodeCallback implements TranscodeListener {
      public SSZTranscodeParams transcodeParams;
      /**
       * Set when transcoding actually begins and used only for the cost log; compressStartTime
       * instead marks when setup began.
       */
      public long startTime;
      public final long compressStartTime;
      public final MediaEditBottomBarEntity bottomBarEntity;
      public final CompressCallback callback;

      public TranscodeCallback(
          Compressor compressor,
          final long compressStartTime,
          final MediaEditBottomBarEntity bottomBarEntity,
          final String outputPath,
          final CompressCallback callback,
          final long duration) {
        this.compressStartTime = compressStartTime;
        this.bottomBarEntity = bottomBarEntity;
        this.callback = callback;
      }

      @Override
      public void onFrameReady(final Bitmap bitmap) {
        callback.onFrame(bitmap);
      }

      @Override
      public void onTranscodeStart() {
        startTime = System.currentTimeMillis();
      }

      @Override
      public void onTranscodeFailed(Throwable th, int i) {
        // Elapsed time counts from setup in compressVideo, not from onTranscodeStart.
        long currentTimeMillis = System.currentTimeMillis() - compressStartTime;
        SSZMediaGeneralConfig config = HashUtils.getGeneralConfig(bottomBarEntity.getJobId());
        // The caller receives -1 before the report is sent.
        callback.onResult(-1);
        CompressReporter.report(
            bottomBarEntity.getJobId(),
            config,
            bottomBarEntity,
            transcodeParams,
            currentTimeMillis,
            compressStartTime,
            "editpage",
            false);
        Log.d("LORENA", "onTranscodeFailed:" + th.getMessage());
      }

      @Override
      public void onTranscodeProgress(int i) {
        Log.d("LORENA", "onTranscodeProgress:" + i);
      }

      @Override
      public void onTranscodeCanceled(int i) {
        // Cancellation gives -2 and, unlike finish and failure, sends no report.
        callback.onResult(-2);
        Log.d("LORENA", "onTranscodeCanceled");
      }

      @Override
      public void onTranscodeFinished(
          SSZAVProcessType sSZVideoProcessType,
          SSZAVProcessType sSZVideoProcessType2,
          SSZAVProcessType sSZVideoProcessType3,
          SSZAVProcessType sSZVideoProcessType4,
          int i) {
        long currentTimeMillis = System.currentTimeMillis() - compressStartTime;
        if (!TextUtils.isEmpty(bottomBarEntity.getOriginalVideoAudioPath())) {
          HashUtils.getEditConfig(bottomBarEntity.getJobId()).isSupportSpliteAudio();
        }
        SSZMediaGeneralConfig config = HashUtils.getGeneralConfig(bottomBarEntity.getJobId());
        // Success is 0 and is reported with the same fields as a failure.
        callback.onResult(0);
        CompressReporter.report(
            bottomBarEntity.getJobId(),
            config,
            bottomBarEntity,
            transcodeParams,
            currentTimeMillis,
            compressStartTime,
            "editpage",
            false);
        // This cost counts from onTranscodeStart, so it leaves out setup time.
        Log.d(
            "LORENA", "VideoProcessor cost:" + (System.currentTimeMillis() - startTime));
        Log.d(
            "LORENA",
            "videoDecodeType:"
                + sSZVideoProcessType.name()
                + " ,videoEncodeType:"
                + sSZVideoProcessType2.name()
                + " ,audioDecodeType:"
                + sSZVideoProcessType3.name()
                + " ,audioEncodeType:"
                + sSZVideoProcessType4.name());
      }

      @Override
      public void onTranscodeParams(final SSZTranscodeParams transcodeParams) {
        // Keeps the latest params for the finish or failure report.
        this.transcodeParams = transcodeParams;
      }
    }
  }

  /**
   * Shared Compressor, created on the first getInstance call.
   */
  public static VideoCompressManager.Compressor instance;

  /**
   * Synchronized so concurrent first calls create only one Compressor. Later calls return it and
   * ignore their context, so the first caller's context stays in use.
   */
  public static synchronized VideoCompressManager.Compressor getInstance(Context context)
      throws IOException {
    if (instance == null) {
      instance = new VideoCompressManager.Compressor(context);
    }
    return instance;
  }
}
