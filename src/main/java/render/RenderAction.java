package render;

import media.VideoConfig;

/**
 * One piece of the render tree: it is prepared with initData and initSurface, drawn a frame at a
 * time with render, and freed with release. The shared bodies of the optional calls stand in
 * ActionUtil.
 */
public interface RenderAction {

    long getDuration();

    boolean initData();

    boolean initSurface(VideoConfig config);

    boolean initSurface(VideoConfig config, boolean lazy);

    long render(long time);

    long renderInAction(long time);

    void seekTo(long time);

    void updateRange(long start, long end);

    int getRenderType();

    void release();
}
