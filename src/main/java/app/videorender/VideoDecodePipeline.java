/*
 * Decodes the video track of one file into a Surface built over a caller-supplied SurfaceTexture,
 * limited to the window startUs to endUs. init opens the extractor, picks the video track, seeks
 * near startUs and starts a decoder bound to that Surface. decodeFrame then alternates feedInput,
 * which moves samples into codec input buffers, and drainOutput, which renders output buffers that
 * fall in the window and reach the caller's minimum time. In loop mode the extractor rewinds to
 * startUs at the window end, and loopOffsetUs keeps later timestamps increasing. seekTo,
 * reinitCodec and release reset or rebuild this state.
 */
package app.videorender;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.dalveren.videorecorder.report.SSZVideoRecorderReport;

import app.media.MediaUtils;
import app.video.process.FrameExtractor;

import java.nio.ByteBuffer;

public class VideoDecodePipeline {

    public final String sourcePath;
    public long startUs;
    public long endUs;
    public final boolean useHardwareDecoder;
    public final boolean loop;
    public boolean useInputBuffers;

    public FrameExtractor extractor;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public MediaCodec codec;
    public MediaFormat mediaFormat;
    public int trackIndex;

    public boolean inputEos = false;
    public boolean outputEos = false;

    public long lastQueuedPtsUs = -1;
    /**
     * File time of the last queued sample, before the loop offset is added; reinitCodec seeks back
     * to it.
     */
    private long lastQueuedFileUs = -1;
    /**
     * Timestamp of the last buffer sent to the Surface; -1 until the first render and after seekTo
     * or reinitCodec.
     */
    public long lastRenderPtsUs = -1;
    public int inputCount = 0;
    public int outputCount = 0;
    public long lastPtsUs = -1;

    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Added to each queued sample time in loop mode; it grows by endUs - startUs at every rewind
     * and is reset by seekTo.
     */
    public long loopOffsetUs = 0;
    /**
     * Before any render this is -1 - startUs, a negative value, so a caller comparing it with a
     * target keeps decoding.
     */
    public long getPlayedUs()
    {
        return lastRenderPtsUs - startUs;
    }
    public VideoDecodePipeline(String path, long start, long end, boolean hardwareDecoder, boolean loopVideo) {
        sourcePath = path;
        startUs = start;
        endUs = end;
        useHardwareDecoder = hardwareDecoder;
        loop = loopVideo;
        // API 21 and later use the per-index getInputBuffer; older levels index into the
        // getInputBuffers array.
        useInputBuffers = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public ByteBuffer getInputBuffer(int index )
    {
        if (useInputBuffers)
            return codec.getInputBuffer(index);
        else
            return codec.getInputBuffers()[index];
    }

    // Returns 1 when a frame was rendered to the surface, 0 at end of stream.
    public int decodeFrame(long minPtsUs)
    {
        int result = 0;
        // A result of 2 means nothing was rendered yet, so another sample is fed. When an
        // unrendered buffer sets outputEos, the loop exits and 0 is returned.
        while (!outputEos)
        {
            feedInput();
            result = drainOutput(minPtsUs);
            if (result == 1 || result == 0)
            {
                return result;
            }
        }
        return 0;
    }

    // Returns 1 when a frame was rendered, 0 at end of stream, 2 when no frame is ready yet.
    public final int drainOutput(long minPtsUs)
    {
        if (outputEos) return 0;


        // Waits at most 2000 microseconds; on timeout the index is negative and the result is 2.
        int index = codec.dequeueOutputBuffer(bufferInfo, 2000);
        if (index >= 0 ) {
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 ) {
                codec.releaseOutputBuffer(index, false);
                return 2;
            }
            long relPtsUs = bufferInfo.presentationTimeUs-startUs;
            // In loop mode timestamps already include loopOffsetUs, so only size and the minimum
            // are checked. Otherwise the buffer must also lie inside startUs to endUs. Earlier
            // buffers are decoded but dropped, which is how callers skip forward.
            boolean render = loop ? (bufferInfo.size != 0 && relPtsUs >= minPtsUs) :
                    (bufferInfo.size != 0 && bufferInfo.presentationTimeUs >= startUs && bufferInfo.presentationTimeUs<=endUs && relPtsUs >= minPtsUs);
            // The first buffer at or past endUs after a render below endUs is stamped endUs and
            // rendered. With endUs 5,000,000, lastPtsUs 4,966,666 and a buffer at 5,000,033, it
            // shows at 5,000,000. That stamp is not greater than endUs, so this buffer ends the
            // stream only if it carries the end-of-stream flag.
            if (lastPtsUs < endUs && bufferInfo.presentationTimeUs >= endUs && !loop) {
                bufferInfo.presentationTimeUs = endUs;
                render = true;
            }
            // true sends the frame to the Surface, which triggers the SurfaceTexture
            // frame-available callback; false drops it.
            codec.releaseOutputBuffer(index, render);
            outputCount++;
            int result = 2;
            if (render)
            {
                lastRenderPtsUs = bufferInfo.presentationTimeUs;
                lastPtsUs = lastRenderPtsUs;
                result = 1;
            }
            if (((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0  || bufferInfo.presentationTimeUs > endUs) && !loop) {
                outputEos = true;
            }
            return result;
        }
        return 2;
    }

    public final void feedInput() {
        if (inputEos) return;
        int index = codec.dequeueInputBuffer(2000);
        if (index >= 0) {
            ByteBuffer inputBuffer = getInputBuffer(index);
            int size = extractor.readSampleData(inputBuffer, 0);

            // A negative size means the extractor has no sample left.
            if (size < 0) {
                if (loop) {
                    extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    loopOffsetUs += (endUs-startUs);
                } else {
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputEos = true;
                }
            } else {
                long pts = extractor.getSampleTime();
                // Past the window end, non-loop mode queues end of stream, while loop mode queues
                // an empty buffer and rewinds to the sync frame at or before startUs.
                if (pts > endUs) {
                    if (loop) {
                        codec.queueInputBuffer(index, 0, 0, 0, 0);
                        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                        loopOffsetUs += (endUs-startUs);
                    } else {
                        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputEos = true;
                    }
                } else
                {
                    int extractorFlags = extractor.getSampleFlags();
                    // With startUs 1,000,000 and endUs 3,000,000, one rewind makes loopOffsetUs
                    // 2,000,000, so a sample at file time 1,500,000 is queued at 3,500,000.
                    lastQueuedFileUs = pts;
                    pts+=loopOffsetUs;
                    // false from advance marks the last sample. Outside loop mode the end flag
                    // rides on this sample; in loop mode the flag is cleared and the extractor
                    // rewinds.
                    inputEos = !extractor.advance();
                    if (inputEos) {
                        if (loop) {
                            extractorFlags = extractorFlags & ~MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                            inputEos = false;
                            loopOffsetUs += (endUs-startUs);
                        } else {
                            extractorFlags = extractorFlags | MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        }
                    }

                    if (size >= 0)
                    {
                        lastQueuedPtsUs = pts;
                        codec.queueInputBuffer(index, 0, size, pts, extractorFlags);
                    }
                }
            }
            inputCount++;
        }
    }

    /**
     * Rebuilds the decoder on the same extractor and SurfaceTexture, replacing codec and Surface
     * with the saved format. Returns 0 on success, and -1 when either is missing or when creation
     * or start fails. The end-of-stream flags and loop offset are kept.
     */
    public int reinitCodec() {
        if (extractor != null && surfaceTexture != null) {
            extractor.seekTo(lastQueuedFileUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            if (codec != null) {
                try {
                    codec.release();
                    codec = null;
                } catch (Exception ignore) {
                }
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
            surface = new Surface(surfaceTexture);
            codec = MediaUtils.createDecoder(mediaFormat, surface);
            if (codec == null) {
                return -1;
            }
            try {
                codec.start();
                lastRenderPtsUs = -1;
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    public void release() {
        Log.d("ROWAN", "release at videoDecodePipeLine:"+sourcePath);
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        if (codec != null) {
            codec.release();
            codec = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Only the reference is dropped; VideoTextureSource releases the texture itself.
        surfaceTexture = null;
    }

    /**
     * targetUs is a file time, and codec must be started. flush discards queued input and pending
     * output so no stale frame renders after the jump.
     */
    public void seekTo(long targetUs) {
        if (extractor != null)
            extractor.seekTo(targetUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        codec.flush();
        lastRenderPtsUs = -1;
        loopOffsetUs = 0;
        inputEos = false;
        outputEos = false;
    }

    public boolean init(SurfaceTexture texture) {
        try {
            extractor = new FrameExtractor(useHardwareDecoder);
            extractor.setDataSource(sourcePath);
        } catch (Exception e)
        {
            Log.e("videoffmpegrender", Log.getStackTraceString(e));
            SSZVideoRecorderReport.getInstance(null).getReportMap().putString(13, "videoffmpegrender"+e.getMessage());
            SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(14, 2001);
            return false;
        }

        trackIndex = MediaUtils.selectVideoTrack(extractor);
        if (trackIndex < 0) { return false; }

        mediaFormat = extractor.getTrackFormat(trackIndex);
        if (mediaFormat == null) { return false; }

        extractor.selectTrack(trackIndex);
        // Seeking to the preceding sync frame means the first decoded frames can precede startUs;
        // drainOutput does not render them.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        String format = mediaFormat.getString("mime");
        SSZVideoRecorderReport.getInstance(null).getReportMap().putString(11, format);
        if (mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE))
        {
            int framerate = mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(8, framerate);
        }
        surfaceTexture = texture;
        surface = new Surface(texture);
        codec = MediaUtils.createDecoder(mediaFormat, surface);
        // Parts opened so far are not released here; VideoTextureSource calls release when init
        // returns false.
        if (codec == null) { return false; }
        try {
            codec.start();
            return true;
        } catch (Exception e)
        {
            String stack = Log.getStackTraceString(e);
            SSZVideoRecorderReport.getInstance(null).getReportMap().putString(13, "VideoDecodePipeLine: "+e.getMessage());
            SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(14, 2001);
            Log.e("videoffmpegrender", stack);
            return false;
        }
    }

    /**
     * No seek is made, so the new bounds apply to later feed and drain calls.
     */
    public void setRange(long start, long end) {
        startUs = start;
        endUs = end;
    }
}
