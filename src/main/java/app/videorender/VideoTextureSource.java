/*
 * Plays a range of a video file as the main layer's texture, between pre and post effect layers.
 * initSurface reads metadata, sizes the layers, creates a SurfaceTexture on the main layer's
 * texture id and starts a VideoDecodePipeline into it. renderInAction then decodes until the
 * pipeline's played time reaches the requested time minus offsetUs. onFrameAvailable sets
 * frameReady under frameLock, and awaitFrame waits on that lock before updateTexImage; that pair
 * hands frames from the callback thread to the rendering thread. Instances come from Builder,
 * since the constructor is private.
 */
package app.videorender;

import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.render2.Effect;
import render.RenderAction;
import app.thread.ThreadUtils2;
import media.VideoConfig;

import java.util.List;

public class VideoTextureSource implements RenderAction, SurfaceTexture.OnFrameAvailableListener {
    private String path;
    private long startUs = 0;
    /**
     * Timeline time at which the clip's start plays: requested times minus offsetUs give clip
     * times.
     */
    private long offsetUs = 0;
    private long endUs;
    public List<Effect> preLayers;
    public Effect mainLayer;
    public List<Effect> postLayers;
    private boolean loop = false;
    public int videoWidth;
    public int videoHeight;
    private SurfaceTexture surfaceTexture;
    public VideoConfig renderConfig;
    public boolean initialized = false;
    public VideoDecodePipeline pipeline;
    public boolean keepLayers = false;

    /**
     * Set by onFrameAvailable and cleared by awaitFrame, both under frameLock.
     */
    public boolean frameReady;
    public Object frameLock = new Object();
    /**
     * Once set, renderInAction stops decoding and only redraws, until seekTo or initSurface clears
     * it.
     */
    public boolean endOfStream = false;

    private VideoTextureSource() {
    }

    @Override
    public long getDuration()
    {
        return endUs-startUs;
    }

    public void awaitFrame()
    {
        synchronized (frameLock) {
            while (!frameReady) {
                try {
                    // 40 ms when mirrored, 2000 ms otherwise.
                    frameLock.wait(keepLayers ? 40 : 2000);
                    if (!frameReady) {
                        // timed out without a new frame: leave the texture as it is
                        return;
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            // Cleared before updateTexImage so a callback arriving during the update marks the
            // next frame.
            frameReady = false;
        }
        surfaceTexture.updateTexImage();
    }

    public void renderLayers(long time) {
        if (preLayers != null) {
            for (int i = 0; i < preLayers.size(); i++) {
                preLayers.get(i).render(null, time);
            }
        }
        if (mainLayer != null) {
            // Only the main layer receives the SurfaceTexture.
            mainLayer.render(surfaceTexture, time);
        }
        if (postLayers != null) {
            for (int i = 0; i < postLayers.size(); i++) {
                postLayers.get(i).render(null, time);
            }
        }
    }

    @Override
    public boolean initData() {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try{
            retr.setDataSource(path);
            // Metadata duration is in milliseconds, so 12,345 becomes 12,345,000 us. A missing
            // value makes parseLong throw, which the catch turns into false.
            long videoDuration = Long.parseLong(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))*1000;
            String hasVideo = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            if (TextUtils.isEmpty(hasVideo) || !hasVideo.equals("yes"))
            {
                return false;
            }
            // Clamps the end to the file length, so Builder's default Long.MAX_VALUE becomes the
            // full duration.
            if (endUs > videoDuration)
            {
                endUs = videoDuration;
            }
            String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (width == null || height == null)
                return false;
            videoWidth = Integer.valueOf(width);
            videoHeight = Integer.valueOf(height);
            if (rotation != null)
            {
                int irotation = Integer.valueOf(rotation);
                // A quarter-turn rotation swaps the sizes: 1920x1080 at 90 becomes 1080x1920.
                if (irotation == 90 || irotation == 270)
                {
                    int t = videoHeight;
                    videoHeight = videoWidth;
                    videoWidth = t;
                }
            }
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally {
            try {
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean initSurface(final VideoConfig config) {
        if (!initData())
            return false;
        keepLayers = config.mirrored;
        if (preLayers != null) {
            for (int i = 0; i < preLayers.size(); i++) {
                preLayers.get(i).init(config.width, config.height, config.alignedHeight, config.alignedWidth);
            }
        }
        if (mainLayer != null) {
            // The main layer gets the rotation-adjusted video size; the other layers get the
            // output size.
            mainLayer.init(videoWidth, videoHeight, config.alignedHeight, config.alignedWidth);
        }
        if (postLayers != null) {
            for (int i = 0; i < postLayers.size(); i++) {
                postLayers.get(i).init(config.width, config.height, config.alignedHeight, config.alignedWidth);
            }
        }

        pipeline = new VideoDecodePipeline(path, startUs, endUs, config.debugOverlay, loop);
        ThreadUtils2.runOnThread((config.handler == null ? new Handler(Looper.getMainLooper()) : config.handler), new Runnable() {
            @Override
            public void run() {
                // Needs a non-null mainLayer, whose texture id backs the SurfaceTexture.
                surfaceTexture = new SurfaceTexture(mainLayer.getTextureId());
                surfaceTexture.setOnFrameAvailableListener(VideoTextureSource.this);
            }
        });

        initialized = true;
        endOfStream = false;
        // initialized is already true here, so after this failure a later renderInAction skips
        // init and returns -1 for the null pipeline.
        if (!pipeline.init(surfaceTexture)) {
            pipeline.release();
            pipeline = null;
            return false;
        }
        return true;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (frameLock) {
            // Several callbacks before awaitFrame consumes one collapse into one ready flag.
            if (!frameReady) {
                frameReady = true;
                frameLock.notifyAll();
            }
        }
    }

    @Override
    public void release()
    {
        if (initialized) {
            if (preLayers != null) {
                for (int i = 0; i < preLayers.size(); i++) {
                    preLayers.get(i).release();
                }
                if (!keepLayers) {
                    preLayers.clear();
                    preLayers = null;
                }
            }
            if (mainLayer != null) {
                mainLayer.release();
                if (!keepLayers)
                    mainLayer = null;
            }
            if (postLayers != null) {
                for (int i = 0; i < postLayers.size(); i++) {
                    postLayers.get(i).release();
                }
                if (!keepLayers) {
                    postLayers.clear();
                    postLayers = null;
                }
            }
            // Pipeline and SurfaceTexture are both released here, since the pipeline only drops
            // its texture reference.
            if (pipeline != null)
            {
                pipeline.release();
                pipeline = null;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
            initialized = false;
        }
    }

    @Override
    public long render(long presentationTimeUs) {
        int result;
        do {
            // decodeFrame returns 1 for a rendered frame and 0 at end of stream, skipping frames
            // earlier than presentationTimeUs. The played time is returned.
            result = pipeline.decodeFrame(presentationTimeUs);
            if (result == 1) {
                awaitFrame();
                renderLayers(presentationTimeUs + offsetUs);
                return pipeline.getPlayedUs();
            }
        } while (result != 0);
        // At end of stream the layers are still drawn with the last texture contents.
        renderLayers(presentationTimeUs + offsetUs);
        endOfStream = true;
        return -1;
    }

    @Override
    public long renderInAction(long time)
    {
        if (!initialized) {
            if (!initSurface(renderConfig))
            {
                // -1001 marks failed initialization, distinct from -1.
                return -1001;
            }
        }
        if (pipeline == null)
        {
            return -1;
        }
        // With startUs 10,000,000, offsetUs 2,000,000 and time 2,500,000, the clip target is
        // 500,000. Decoding continues until lastRenderPtsUs - startUs reaches it. When already
        // there or ended, the current texture is redrawn.
        if (pipeline.getPlayedUs() < time-offsetUs && !endOfStream) {
            try {
                while (pipeline.getPlayedUs() < time - offsetUs && !endOfStream) {
                    if (render(time - offsetUs) == -1)
                        return -1;
                }
            } catch (Exception e)
            {
                // A decode exception rebuilds the codec; on success time is returned without a new
                // frame.
                if (pipeline.reinitCodec() == 0)
                    return time;
                else
                    return -1;
            }
        } else {
            renderLayers(time);
        }
        return time;
    }

    @Override
    public void seekTo(long time)
    {
        if (initialized && pipeline != null) {
            // Timeline to file time: startUs 10,000,000, offsetUs 2,000,000 and time 3,000,000
            // give 11,000,000.
            pipeline.seekTo(startUs+time-offsetUs);
            endOfStream = false;
        }
    }

    @Override
    public boolean initSurface(VideoConfig config, boolean lazy)
    {
        if (lazy)
        {
            renderConfig = config;
            return true;
        } else
        {
            return initSurface(config);
        }
    }

    @Override
    public int getRenderType()
    {
        return 1;
    }

    @Override
    public void updateRange(long start, long end)
    {
        // The metadata clamp is not reapplied, and the pipeline gets the new bounds without a
        // seek.
        startUs = start;
        endUs = end;
        if (pipeline != null)
            pipeline.setRange(startUs, endUs);
    }

    public static class Builder {
        public String path;
        public long startUs = 0;
        public long offsetUs = 0;
        public long endUs = Long.MAX_VALUE;
        public List<Effect> preLayers;
        public Effect mainLayer;
        public List<Effect> postLayers;
        public boolean loop = false;

        public Builder() {
        }

        public VideoTextureSource build() {
            VideoTextureSource textureSource = new VideoTextureSource();
            textureSource.postLayers = postLayers;
            textureSource.preLayers = preLayers;
            textureSource.mainLayer = mainLayer;
            textureSource.path = path;
            textureSource.startUs = startUs;
            textureSource.endUs = endUs;
            textureSource.offsetUs = offsetUs;
            textureSource.loop = loop;
            return textureSource;
        }

        public Builder setPreLayers(List<Effect> preLayers) {
            this.preLayers = preLayers;
            return this;
        }

        public Builder setMainLayer(Effect mainLayer) {
            this.mainLayer = mainLayer;
            return this;
        }

        public Builder setPostLayers(List<Effect> postLayers) {
            this.postLayers = postLayers;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setStartUs(long startUs) {
            this.startUs = startUs;
            return this;
        }

        public Builder setEndUs(long endUs) {
            this.endUs = endUs;
            return this;
        }

        public Builder setOffsetUs(long offsetUs) {
            this.offsetUs = offsetUs;
            return this;
        }

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }
    }
}
