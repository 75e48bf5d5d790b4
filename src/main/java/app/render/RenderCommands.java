/*
 * Static helpers that each take a RenderView; GlVideoView routes its release and sticker updates
 * through them.
 */
package app.render;

import java.util.List;

public final class RenderCommands {
    public static void release(RenderView view) {
    }

    public static void setOverlayText(RenderView view, String text, boolean isMirror) {
    }

    public static void setStickerRenders(RenderView view, List segments) {
    }
}
