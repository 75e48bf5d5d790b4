package pipeline;

import android.graphics.Bitmap;

import event.PushEventNotifier;
import render.RenderCallback;
import render.RenderSurface;
import render.Renderer;
import texture.TextureManager;

/**
 * Stand-in for the live-push engine's frame renderer (a renderer, not rebuilt): each camera picture
 * goes to the preview as it is (no filter) and to the video pipeline; the camera's opening is told
 * as event 8002.
 */
public class FrameRenderer implements RenderSurface, RenderCallback {
    public static final int EVENT_CAMERA_CONNECTED = 8002;

    public final PushEventNotifier events;
    public final TextureManager texture;
    public final Renderer preview;
    public final VideoEncoder pipeline;

    public FrameRenderer(PushEventNotifier events, TextureManager texture, Renderer preview, VideoEncoder pipeline) {
        this.events = events;
        this.texture = texture;
        this.preview = preview;
        this.pipeline = pipeline;
    }

    public void onCameraOpened() {
        events.notifyEvent(EVENT_CAMERA_CONNECTED);
    }

    public void onFrame(Bitmap picture, long timeUs) {
        if (preview != null) {
            preview.drawFrame(picture);
        }
        if (pipeline != null) {
            pipeline.onFrame(picture, timeUs);
        }
    }
}
