/*
 * Draws a stack of effects at whatever time the caller passes, with no frame counting. initSurface
 * sizes the layers from the VideoConfig, and render draws the pre layers, main layer and post
 * layers in that order and returns the time unchanged. release frees them. Builder fills
 * durationUs and the layer lists but leaves mainLayer null, so the main-layer branches run only if
 * that public field is set directly.
 */
package app.videorender;

import app.render2.Effect;
import render.ActionUtil;
import render.RenderAction;
import media.VideoConfig;

import java.util.List;

public class LayerStack implements RenderAction
{
    public int durationUs;
    public List<Effect> preLayers;
    public Effect mainLayer;
    public List<Effect> postLayers;
    public VideoConfig renderConfig;
    public boolean initialized = false;
    /**
     * Set from config.mirrored; when true, release frees the layers but keeps the references so
     * the same objects can be initialized again.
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
        int fps = config.frameRate;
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

    @Override
    public long render(long time)
    {
        // -1 before initSurface or after release; otherwise the input time is echoed, since
        // nothing here tracks progress.
        if (initialized)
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
            return time;
        } else
        {
            return -1;
        }
    }

    @Override
    public long renderInAction(long time)
    {
        if (!initialized)
        {
            // Lazy init from the config saved by initSurface(config, true); the render result is
            // discarded and the caller's time is returned.
            initSurface(renderConfig);
        }
        render(time);
        return time;
    }

    @Override
    public void seekTo(long time)
    {
        // Only pre and post layers receive the seek; mainLayer is not sought.
        if (initialized)
        {
            if (preLayers != null)
            {
                for (int i = 0; i < preLayers.size(); i++)
                {
                    preLayers.get(i).seekTo(time);
                }
            }
            if (postLayers != null)
            {
                for (int i = 0; i < postLayers.size(); i++)
                {
                    postLayers.get(i).seekTo(time);
                }
            }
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
        public List<Effect> postLayers;
        public int durationUs;

        public Builder()
        {
        }

        /**
         * preLayers has no setter but is a public field, copied as is. Both lists are the caller's
         * own objects, so release with keepLayers false clears the caller's lists too.
         */
        public LayerStack build() throws Exception
        {
            LayerStack frameSequence = new LayerStack();
            frameSequence.durationUs = durationUs;
            frameSequence.postLayers = postLayers;
            frameSequence.preLayers = preLayers;
            frameSequence.mainLayer = null;
            return frameSequence;
        }

        public Builder setDuration(int durationUs)
        {
            this.durationUs = durationUs;
            return this;
        }

        public Builder setPostLayers(List<Effect> postLayers)
        {
            this.postLayers = postLayers;
            return this;
        }
    }
}
