/*
 * Steps through a fixed number of frames over layered effects. initSurface sizes every layer from
 * the VideoConfig and turns durationUs and the config frame rate into frameCount. Each render call
 * then draws the pre layers, the main layer and the post layers in that order, and returns the
 * time of the current frame index until frameCount is reached. seekTo moves frameIndex relative to
 * startTimeUs, and release frees the layers. Builder creates instances, and renderInAction can
 * initialize lazily from the config stored by initSurface(config, true).
 */
package app.videorender;

import java.util.concurrent.TimeUnit;

import app.render2.Effect;
import render.ActionUtil;
import render.RenderAction;
import media.VideoConfig;

import java.util.List;

public class FrameSequence implements RenderAction
{
    /**
     * Start of the sequence in microseconds, set by Builder from milliseconds; seekTo subtracts it
     * to turn an absolute time into a frame index.
     */
    private long startTimeUs;
    public int durationUs;
    public List<Effect> preLayers;
    public Effect mainLayer;
    public List<Effect> postLayers;
    public int frameCount;
    public VideoConfig renderConfig;
    public int fps;
    public int frameIndex;
    public boolean initialized = false;
    /**
     * Copied from config.mirrored in initSurface; when true, release frees the layers but keeps
     * the references so a later initSurface can init the same objects again.
     */
    public boolean keepLayers = false;

    @Override
    public long getDuration()
    {
        return durationUs;
    }

    @Override
    public boolean initSurface(final VideoConfig config)
    {
        initData();
        keepLayers = config.mirrored;
        if (preLayers != null)
        {
            for (int i = 0; i < preLayers.size(); i++)
            {
                preLayers.get(i).init(config.width, config.height, config.alignedHeight, config.alignedWidth);
            }
        }
        if (mainLayer != null)
        {
            mainLayer.init(config.width, config.height, config.alignedHeight, config.alignedWidth);
        }
        if (postLayers != null)
        {
            for (int i = 0; i < postLayers.size(); i++)
            {
                postLayers.get(i).init(config.width, config.height, config.alignedHeight, config.alignedWidth);
            }
        }
        fps = config.frameRate;
        frameIndex = 0;
        // Frames cover both ends of the duration, hence the +1, and the cast makes the product
        // long. For durationUs 2,000,000 at 30 fps: 2,000,000 * 30 / 1,000,000 = 60, plus 1 gives
        // 61 frames, indices 0 to 60.
        frameCount = (int)((long) durationUs * fps / TimeUnit.MILLISECONDS.toMicros(1000)) + 1;
        initialized = true;
        return true;
    }

    @Override
    public void release()
    {
        if (initialized)
        {
            if (preLayers != null)
            {
                for (int i = 0; i < preLayers.size(); i++)
                {
                    preLayers.get(i).release();
                }
                if (!keepLayers)
                {
                    preLayers.clear();
                    preLayers = null;
                }
            }
            if (mainLayer != null)
            {
                mainLayer.release();
                if (!keepLayers)
                    mainLayer = null;
            }
            if (postLayers != null)
            {
                for (int i = 0; i < postLayers.size(); i++)
                {
                    postLayers.get(i).release();
                }
                if (!keepLayers)
                {
                    postLayers.clear();
                    postLayers = null;
                }
            }
            initialized = false;
        }
    }

    public boolean hasNextFrame()
    {
        return frameIndex < frameCount;
    }

    @Override
    public long render(long time)
    {
        // Layers are drawn with the caller's time, not the frame time. The returned value is the
        // time of the frame just drawn, taken before frameIndex advances, so the first call
        // returns 0.
        if (hasNextFrame())
        {
            if (preLayers != null)
            {
                for (int i = 0; i < preLayers.size(); i++)
                {
                    preLayers.get(i).render(null, time);
                }
            }
            if (mainLayer != null)
            {
                mainLayer.render(null, time);
            }
            if (postLayers != null)
            {
                for (int i = 0; i < postLayers.size(); i++)
                {
                    postLayers.get(i).render(null, time);
                }
            }
            return frameToTimeUs(frameIndex++);
        } else
        {
            return -1;
        }
    }

    /**
     * Index 60 at 30 fps gives 60 * 1,000,000 / 30 = 2,000,000. fps stays 0 until initSurface, and
     * the long division by it throws ArithmeticException.
     */
    public final long frameToTimeUs(int i)
    {
        return i * TimeUnit.MILLISECONDS.toMicros(1000) / fps;
    }

    @Override
    public long renderInAction(long time)
    {
        // renderConfig comes from initSurface(config, true); the render result is discarded and
        // the caller's time is returned unchanged.
        if (!initialized)
        {
            initSurface(renderConfig);
        }
        render(time);
        return time;
    }

    @Override
    public void seekTo(long time)
    {
        // With startTimeUs 1,000,000, fps 30 and time 2,500,000, the index becomes 1,500,000 * 30
        // / 1,000,000 = 45. The index is not clamped, so a time past the end just makes
        // hasNextFrame false.
        if (initialized)
        {
            frameIndex = (int)((time - startTimeUs) * fps / TimeUnit.MILLISECONDS.toMicros(1000));
        }
    }

    @Override
    public boolean initData()
    {
        return true;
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
        return 0;
    }

    @Override
    public void updateRange(long start, long end)
    {
        ActionUtil.updateRange(this, start, end);
    }

    public static class Builder
    {
        public List<Effect> preLayers;
        public Effect mainLayer;
        public List<Effect> postLayers;
        public int durationUs;
        public long startTimeUs = 0;

        public Builder()
        {
        }

        public FrameSequence build() throws Exception
        {
            FrameSequence frameSequence = new FrameSequence();
            frameSequence.durationUs = durationUs;
            frameSequence.postLayers = postLayers;
            frameSequence.preLayers = preLayers;
            frameSequence.mainLayer = mainLayer;
            frameSequence.startTimeUs = startTimeUs;
            return frameSequence;
        }

        public Builder setPreLayers(List<Effect> preLayers)
        {
            this.preLayers = preLayers;
            return this;
        }

        public Builder setMainLayer(Effect mainLayer)
        {
            this.mainLayer = mainLayer;
            return this;
        }

        public Builder setPostLayers(List<Effect> postLayers)
        {
            this.postLayers = postLayers;
            return this;
        }

        public Builder setDuration(int durationUs)
        {
            this.durationUs = durationUs;
            return this;
        }

        public Builder setStartTimeMs(long startTimeMs)
        {
            // Input is milliseconds but storage is microseconds, so 1500 becomes 1,500,000;
            // setDuration by contrast takes microseconds directly.
            this.startTimeUs = TimeUnit.MILLISECONDS.toMicros(startTimeMs);
            return this;
        }
    }
}
