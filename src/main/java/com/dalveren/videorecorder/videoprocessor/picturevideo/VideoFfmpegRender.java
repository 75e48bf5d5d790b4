/*
 * Plays one clip of a video file through a chain of drawing effects, so that it can be placed on
 * an output timeline. setUp opens a FrameExtractor on the file and feeds its compressed samples to
 * an SZFfmpegVideo decoder. The decoder draws onto a Surface backed by a SurfaceTexture bound to
 * currrentRender's texture. For each decoded frame the decoder calls onRenderDone, which waits for
 * that frame and pulls it into the texture. It then draws the before, current and after effects
 * and passes the time to the RenderDoneListener. The calls run in this order: initSurface, either
 * directly or lazily from renderInAction, then repeated renderInAction and seekTo calls, then
 * release, after which the next renderInAction initialises again.
 */
package com.dalveren.videorecorder.videoprocessor.picturevideo;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.dalveren.sz.ffmpeg.SZFfmpegVideo;
import com.dalveren.videorecorder.report.SSZVideoRecorderReport;

import java.nio.ByteBuffer;
import java.util.List;

import app.videorender.RenderDoneListener;
import app.render2.Effect;
import app.video.process.FrameExtractor;
import media.VideoConfig;
import render.RenderAction;
import app.thread.ThreadUtils2;
import app.media.MediaUtils;

public class VideoFfmpegRender implements RenderAction, SurfaceTexture.OnFrameAvailableListener, SZFfmpegVideo.ISZFfmpegVideoCallback {

    /**
     * Its texture id backs surfaceTexture, so it is the only effect drawn with the decoded frame;
     * the before and after lists are drawn with a null texture.
     */
    public Effect currrentRender;
    public List<Effect> beforeRenderList;
    public List<Effect> afterRenderList;
    public VideoConfig config;
    public String filePath;
    /**
     * Set when the extractor runs out of samples outside loop mode, or when a decoded frame passes
     * the clip end; initSurface and doSeekTo clear it.
     */
    public boolean mSawInputEOS = false;
    public int mVideoWidth;
    public int mVideoHeight;
    /**
     * Guards release and seekTo, and makes renderInAction initialise on first use after
     * construction or after release.
     */
    public boolean isInitSurfaceConfig = false;
    /**
     * Copied from config.mirrored; when true, release keeps the effect lists for reuse and
     * awaitNewImage waits 40 ms instead of 500 ms.
     */
    public boolean isForPreview = false;

    /**
     * The clip runs from startClipTimeMicros to endClipTimeMicros in the source file and begins at
     * startDesTimeMicros on the output timeline; with 2,000,000 and 5,000,000, output time
     * 6,000,000 shows source time 3,000,000.
     */
    public long startClipTimeMicros;
    public long endClipTimeMicros;
    public long startDesTimeMicros;
    // whether loop mode
    public boolean isLoopMode = false;

    public int originRotation;
    public Rect inCropRect;
    public Rect outCropRect;

    public FrameExtractor mediaExtractor;
    public int mExtractorIndex;
    public MediaFormat mediaFormat;

    public SZFfmpegVideo szFfmpegVideo;
    public ByteBuffer byteBuffer;
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public RenderDoneListener iszRenderCallback;

    /**
     * Lock and flag that hand a new-frame signal from onFrameAvailable to awaitNewImage.
     */
    public Object mFrameSyncObject = new Object();
    public boolean mFrameAvailable;
    public long lastDrawTime = -1;
    public boolean isDecodeEnd = false;

    /**
     * Grows by the clip length on each loop wrap, so the timestamps queued to the decoder keep
     * rising after the extractor seeks back.
     */
    public long relativeTimeStamp = 0;
    /**
     * The output-relative time passed to render for the last queued sample; canRender compares
     * against it.
     */
    public long targetTimeMicro;
    /**
     * Holds the presentation time last reported by onRenderDone, compared against the microsecond
     * clip fields; -1 means no frame has arrived since the last release or seek.
     */
    public long curreentDecodePresentationMs = -1;

    public static class Builder {
        public Effect currentRender;
        public List<Effect> afterRenderList;
        public List<Effect> beforeRenderList;
        public String filePath;
        public long startClipTimeMicros = 0;
        /**
         * Long.MAX_VALUE means the end of the file; initData lowers it to the file duration
         * because the range then exceeds it.
         */
        public long endClipTimeMicros = Long.MAX_VALUE;
        public long startDesTimeMicros = 0;
        public boolean isLoopMode = false;

        public Builder() {

        }

        public Builder setStartClipTimeMicros(long startClipTimeMicros) {
            this.startClipTimeMicros = startClipTimeMicros;
            return this;
        }

        public Builder setEndClipTimeMicros(long endClipTimeMicros) {
            this.endClipTimeMicros = endClipTimeMicros;
            return this;
        }

        public Builder setStartDesTimeMicros(long startDesTimeMicros) {
            this.startDesTimeMicros = startDesTimeMicros;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setLoopMode(boolean loopMode) {
            this.isLoopMode = loopMode;
            return this;
        }

        public Builder setCurrentRender(Effect currentRender) {
            this.currentRender = currentRender;
            return this;
        }

        public Builder setAfterRenderList(List<Effect> afterRenderList) {
            this.afterRenderList = afterRenderList;
            return this;
        }

        public Builder setBeforeRenderList(List<Effect> beforeRenderList) {
            this.beforeRenderList = beforeRenderList;
            return this;
        }

        /**
         * Stores the same list objects the caller passed, so clearing them in release (outside
         * preview) also empties the caller's lists.
         */
        public VideoFfmpegRender build() {
            VideoFfmpegRender render = new VideoFfmpegRender();
            render.afterRenderList = afterRenderList;
            render.beforeRenderList = beforeRenderList;
            render.currrentRender = currentRender;
            render.filePath = filePath;
            render.startClipTimeMicros = startClipTimeMicros;
            render.endClipTimeMicros = endClipTimeMicros;
            render.startDesTimeMicros = startDesTimeMicros;
            render.isLoopMode = isLoopMode;
            return render;
        }
    }

    public VideoFfmpegRender() {
    }

    @Override
    public int getRenderType() {
        return 2;
    }


    @Override
    public void updateRange(long startTimeMicro, long endTimeMicro) {
        this.startClipTimeMicros = startTimeMicro;
        this.endClipTimeMicros = endTimeMicro;
    }

    @Override
    public boolean initSurface(VideoConfig config) {
        // initData runs first so that mVideoWidth, mVideoHeight and originRotation are known
        // before currrentRender is set up with them.
        initData();
        isForPreview = config.mirrored;
        if (beforeRenderList != null) {
            for (int i = 0; i < beforeRenderList.size(); i++) {
                beforeRenderList.get(i).init(config.width, config.height, config.alignedHeight, config.alignedWidth);
            }
        }
        if (currrentRender != null) {
            // Only the decoded-video effect gets the source size and the negated file rotation;
            // the other effects get the output size from config.
            currrentRender.initWithRotation(mVideoWidth, mVideoHeight, config.alignedHeight, config.alignedWidth, -originRotation);
        }
        if (afterRenderList != null) {
            for (int i = 0; i < afterRenderList.size(); i++) {
                afterRenderList.get(i).init(config.width, config.height, config.alignedHeight, config.alignedWidth);
            }
        }
        // Falls back to the main looper when the config supplies no handler.
        Handler handler = config.handler != null ? config.handler : new Handler(Looper.getMainLooper());
        ThreadUtils2.runOnThread(handler, new Runnable() {
            @Override
            public void run() {
                // Decoded frames land in currrentRender's texture, so this needs currrentRender
                // set; setUp is given the surfaceTexture field as it stands when runOnThread
                // returns.
                surfaceTexture = new SurfaceTexture(currrentRender.getTextureId());
                surfaceTexture.setOnFrameAvailableListener(VideoFfmpegRender.this);
            }
        });

        // These flags are reset so that a second initialisation after release decodes again from
        // the clip start.
        isInitSurfaceConfig = true;
        isDecodeEnd = false;
        mSawInputEOS = false;
        return setUp(surfaceTexture, config.debugOverlay);
    }

    @Override
    public boolean initSurface(VideoConfig config, boolean asyncInit) {
        if (asyncInit) {
            this.config = config;
            return true;
        } else {
            return initSurface(config);
        }
    }

    @Override
    public long render(long timeMicro) {
        if (!mSawInputEOS) {
            // A sample from any track other than the selected one is handled as the end of the
            // video data.
            if (mediaExtractor.getSampleTrackIndex() != mExtractorIndex) {
                if (isLoopMode) {
                    mediaExtractor.seekTo(startClipTimeMicros, 0);
                    // For a 2,000,000 to 6,000,000 clip, each wrap adds 4,000,000, so the first
                    // sample after one wrap is queued as 2,000,000 + 4,000,000 = 6,000,000.
                    relativeTimeStamp += (endClipTimeMicros - startClipTimeMicros);
                    return 1;
                }
            } else {
                int length = mediaExtractor.readSampleData(byteBuffer, 0);
                long sampleTime = mediaExtractor.getSampleTime();
                mediaExtractor.getSampleFlags();
                // Sample times are shifted by the loop offset before they reach the decoder, which
                // reports them back through onRenderDone.
                sampleTime += relativeTimeStamp;
                if (length > 0) {
                    targetTimeMicro = timeMicro;
                    szFfmpegVideo.queueInputBuffer(byteBuffer, 0, length, sampleTime, 0);
                    // The extractor moves on only after its data has been queued; without this the
                    // same sample would be queued again on the next call.
                    mediaExtractor.advance();
                    return 1;
                } else {
                    if (isLoopMode) {
                        mediaExtractor.seekTo(startClipTimeMicros, 0);
                        relativeTimeStamp += (endClipTimeMicros - startClipTimeMicros);
                        return 1;
                    } else {
                        // Outside loop mode an empty read ends input; the code then falls through
                        // to set isDecodeEnd and return -1.
                        mSawInputEOS = true;
                    }
                }
            }
        }

        isDecodeEnd = true;
        return -1;
    }

    /**
     * Draws in a fixed order, with the before list first, then the decoded frame, then the after
     * list, so overlays land on top of the video.
     */
    public void drawFrame(long timeMicro) {
        if (beforeRenderList != null) {
            for (int i = 0; i < beforeRenderList.size(); i++) {
                beforeRenderList.get(i).draw(null, timeMicro);
            }
        }
        if (currrentRender != null) {
            currrentRender.draw(surfaceTexture, timeMicro);
        }
        if (afterRenderList != null) {
            for (int i = 0; i < afterRenderList.size(); i++) {
                afterRenderList.get(i).draw(null, timeMicro);
            }
        }
    }

    @Override
    public void release() {
        // Does nothing unless initialised, so a repeated release is harmless; outside preview the
        // effects are dropped as well as released.
        if (isInitSurfaceConfig) {
            if (beforeRenderList != null) {
                for (int i = 0; i < beforeRenderList.size(); i++) {
                    beforeRenderList.get(i).release();
                }
                if (!isForPreview) {
                    beforeRenderList.clear();
                }
            }
            if (currrentRender != null) {
                currrentRender.release();
                if (!isForPreview) {
                    currrentRender = null;
                }
            }
            if (afterRenderList != null) {
                for (int i = 0; i < afterRenderList.size(); i++) {
                    afterRenderList.get(i).release();
                }
                if (!isForPreview) {
                    afterRenderList.clear();
                }
            }

            // The Surface and decoder are released before the SurfaceTexture they draw into.
            if (surface != null) {
                surface.release();
                surface = null;
            }

            if (szFfmpegVideo != null) {
                szFfmpegVideo.release();
                szFfmpegVideo = null;
            }

            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
            curreentDecodePresentationMs = -1;
            // Clearing this makes the next renderInAction rebuild everything from the stored
            // config.
            isInitSurfaceConfig = false;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public long renderInAction(long timeMicro) {
        // With async init this is where initSurface first runs, using the config stored earlier.
        if (!isInitSurfaceConfig) {
            initSurface(config);
        }

        if (mediaExtractor == null) {
            return -1;
        }

        // Compares how far decoding has got into the clip with how far the request is into the
        // output. With startClip 2,000,000, startDes 5,000,000 and timeMicro 6,000,000, the loop
        // feeds samples until a frame at or after 3,000,000 is reported.
        if ((curreentDecodePresentationMs - startClipTimeMicros) < (timeMicro - startDesTimeMicros) && !isDecodeEnd) {
            // The loop stops only when onRenderDone moves curreentDecodePresentationMs far enough
            // forward or render sets isDecodeEnd.
            while ((curreentDecodePresentationMs - startClipTimeMicros) < (timeMicro - startDesTimeMicros) && !isDecodeEnd) {
                render(timeMicro - startDesTimeMicros);
            }
            return timeMicro;
        }

        // When decoding is already caught up or finished, the current texture contents are simply
        // drawn again at the requested time.
        drawFrame(timeMicro);
        return timeMicro;
    }

    @Override
    public void seekTo(long timeMicros) {
        if (isInitSurfaceConfig) {
            // Turns an output time into a source time; with startClip 2,000,000 and startDes
            // 5,000,000, seekTo(7,000,000) seeks to 4,000,000.
            doSeekTo(startClipTimeMicros + timeMicros - startDesTimeMicros);
        }
    }

    @Override
    public long getDuration() {
        // After initData with default bounds, this equals the file duration in microseconds.
        return endClipTimeMicros - startClipTimeMicros;
    }

    /**
     * Tells whether a frame may be shown for timeMicro, measured against the offset from the clip
     * start and the last queued target.
     */
    public boolean canRender(long timeMicro) {
        if (isLoopMode) {
            return (timeMicro - startClipTimeMicros) >= targetTimeMicro;
        } else {
            // the clip end is reached but its last frame has not been drawn yet
            if (lastDrawTime < endClipTimeMicros && timeMicro >= endClipTimeMicros) {
                return true;
            }
            // For example, with clip 1,000,000 to 4,000,000 and targetTimeMicro 500,000, timeMicro
            // 1,600,000 passes (offset 600,000), but 1,200,000 does not.
            return timeMicro >= startClipTimeMicros && timeMicro <= endClipTimeMicros &&
                    (timeMicro - startClipTimeMicros) >= targetTimeMicro;
        }
    }

    /**
     * Builds a copy of the given config with this render's file path and its three effect settings
     * put in.
     */
    public VideoConfig generateVideoConfig(VideoConfig config) {
        VideoConfig.Builder builder = config.toBuilder();
        builder.setOutputPath(filePath);
        builder.setLayers(beforeRenderList);
        builder.setOverlays(afterRenderList);
        builder.setListener(currrentRender);
        return builder.build();
    }

    /**
     * initialize data necessary for RenderAction, just like video width, height, duration
     *
     * @return true is init success
     */
    @Override
    public boolean initData() {
        boolean result = false;
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(filePath);
            // The duration metadata is in milliseconds, so it is scaled to microseconds; a missing
            // value makes parseLong throw, and the catch turns that into false.
            long duration = Long.parseLong(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            String hasVideo = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            if (TextUtils.isEmpty(hasVideo) || !hasVideo.equals("yes")) {
                return result;
            } else {
                // With the default bounds (0 and Long.MAX_VALUE) the range exceeds any duration,
                // so the end becomes the file duration.
                if (endClipTimeMicros - startClipTimeMicros > duration) {
                    endClipTimeMicros = duration;
                }
                String rotationStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (rotationStr != null) {
                    originRotation = Integer.valueOf(rotationStr);
                }

                String widthStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String heightStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (widthStr == null || heightStr == null) {
                    return result;
                }
                mVideoWidth = Integer.valueOf(widthStr);
                mVideoHeight = Integer.valueOf(heightStr);
                // Rotated video is stored sideways, so width and height are swapped with XOR; a
                // 1920x1080 file at 90 degrees becomes 1080x1920.
                if (originRotation == 90 || originRotation == 270) {
                    mVideoWidth = mVideoWidth ^ mVideoHeight;
                    mVideoHeight = mVideoWidth ^ mVideoHeight;
                    mVideoWidth = mVideoWidth ^ mVideoHeight;
                }
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            // Runs on the early returns as well, so the retriever is always released.
            try {
                metaRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public void setRenderCallback(RenderDoneListener iszRenderCallback) {
        this.iszRenderCallback = iszRenderCallback;
    }

    public boolean setUp(SurfaceTexture surfaceTexture, boolean debugOverlay) {
        try {
            // If opening fails, the error is written to the shared report map and logged, and
            // setup returns false.
            mediaExtractor = new FrameExtractor(debugOverlay);
            mediaExtractor.setDataSource(filePath);
        } catch (Exception e) {
            String error = Log.getStackTraceString(e);
            SSZVideoRecorderReport.getInstance(null).getReportMap().putString(13,
            "VideoFfmpegRender: " + e.getMessage());
            SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(14, 2001);
            Log.e("videoffmpegrender", error);
            return false;
        }

        mExtractorIndex = MediaUtils.selectVideoTrack(mediaExtractor);
        if (mExtractorIndex < 0) {
            return false;
        }
        mediaFormat = mediaExtractor.getTrackFormat(mExtractorIndex);
        if (mediaFormat == null) {
            return false;
        }
        mediaExtractor.selectTrack(mExtractorIndex);
        // Decoding starts from the clip start rather than the file start.
        mediaExtractor.seekTo(startClipTimeMicros, 0);

        String mineType = mediaFormat.getString(MediaFormat.KEY_MIME);
        SSZVideoRecorderReport.getInstance(null).getReportMap().putString(11, mineType);
        surface = new Surface(surfaceTexture);
        szFfmpegVideo = new SZFfmpegVideo(MediaUtils.getCodecName(mineType), surface);


        // Uses the track's advertised maximum sample size, or 128 KiB if none is given.
        int maxInputSize =
                mediaFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 128 * 1024;
        // An existing buffer is reused when it is big enough; for example, a 131,072-byte buffer
        // is replaced when 200,000 bytes are needed.
        if (byteBuffer == null || byteBuffer.capacity() < maxInputSize) {
            byteBuffer = ByteBuffer.allocateDirect(maxInputSize);
        } else {
            byteBuffer.clear();
        }
        if (mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            int videoFrameRate =
            mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(8, videoFrameRate);
        }


        // The codec config buffers go to the decoder before start, and the callback is set first,
        // so the first decoded frame reaches onRenderDone.
        ByteBuffer csd0 = mediaFormat.getByteBuffer("csd-0");
        ByteBuffer csd1 = mediaFormat.containsKey("csd-1") ? mediaFormat.getByteBuffer("csd-1") : null;
        szFfmpegVideo.setCallback(this);
        szFfmpegVideo.setInitialData(csd0, csd1);
        szFfmpegVideo.start();

        return true;
    }

    @Override
    public void onVideoOutputFormatChange(int width, int height) {

    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Repeat signals before the waiter consumes the flag are merged, so one wait matches one
        // pending frame.
        synchronized (mFrameSyncObject) {
            if (mFrameAvailable) {
                return;
            }
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }

    @Override
    public void onRenderDone(final long presentationMs) {
        final long totalMs = endClipTimeMicros;
        final long inMs = presentationMs < totalMs ? presentationMs : totalMs;

        if (isLoopMode) {
            // In loop mode the unclamped time, which includes relativeTimeStamp, is kept so
            // renderInAction's catch-up check keeps moving past each wrap.
            curreentDecodePresentationMs = presentationMs;
        } else {
            curreentDecodePresentationMs = inMs;
        }
        // The texture must hold this frame before drawFrame, or the previous image would be drawn.
        awaitNewImage();
        lastDrawTime = inMs;
        drawFrame(inMs - startClipTimeMicros + startDesTimeMicros);
        if (iszRenderCallback != null) {
            iszRenderCallback.onRenderDone(inMs);
        }
        // Outside loop mode, a frame at or after the clip end stops further input even if the
        // extractor still has samples.
        if (presentationMs >= endClipTimeMicros && !isLoopMode) {
            mSawInputEOS = true;
        }
    }

    /**
     * The decoder flush drops samples queued before the seek, and resetting the counters lets
     * renderInAction decode again from the new place.
     */
    private void doSeekTo(long desMs) {
        if (mediaExtractor != null) {
            mediaExtractor.seekTo(desMs, 0);
        }
        if (szFfmpegVideo != null) {
            szFfmpegVideo.flush();
        }
        relativeTimeStamp = 0;
        curreentDecodePresentationMs = -1;
        mSawInputEOS = false;
        isDecodeEnd = false;
    }

    /**
     * Waits for onFrameAvailable, then latches the newest decoded image into currrentRender's
     * texture.
     */
    public void awaitNewImage() {
        synchronized (mFrameSyncObject) {
            while (!mFrameAvailable) {
                try {
                    // Wait for onFrameAvailable() to signal us.
                    mFrameSyncObject.wait(isForPreview ? 40 : 500);
                    // On a timeout it returns without updateTexImage, so the caller draws whatever
                    // the texture already held.
                    if (!mFrameAvailable) {
                        return;
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            // The flag is consumed here, so the next call waits for a fresh signal.
            mFrameAvailable = false;
        }
        surfaceTexture.updateTexImage();
    }

}
