package render;

import media.VideoConfig;

/** The shared bodies of RenderAction's optional calls. */
public final class ActionUtil {

    private ActionUtil() {
    }

    public static boolean initSurface(RenderAction action, VideoConfig config, boolean lazy) {
        return action.initSurface(config);
    }

    public static long renderInAction(RenderAction action, long time) {
        return action.render(time);
    }

    public static void seekTo(RenderAction action, long time) {
    }

    public static void updateRange(RenderAction action, long start, long end) {
    }
}
