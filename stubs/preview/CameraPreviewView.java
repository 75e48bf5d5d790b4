package preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.TextureView;

import capture.RenderConfig;
import frame.Frame;
import render.PictureSize;
import render.RenderCallback;
import render.RenderOptions;
import render.RenderSurface;
import render.Renderer;

/**
 * Stand-in for the camera SDK's GL preview view (a renderer, not rebuilt): a plain TextureView.
 * It keeps what setup hands it and the last camera picture drawn on it, and answers a snapshot
 * with that picture (else the view's own, null when nothing was drawn). No filter or beauty effect is drawn.
 */
public class CameraPreviewView extends TextureView implements Renderer {
    public Frame.Format format;
    public PictureSize listener;
    public RenderSurface surface;
    public RenderCallback callback;
    public boolean paused;
    public Bitmap picture;

    public CameraPreviewView(Context context) {
        super(context);
    }

    public void setup(Frame.Format format, PictureSize listener, int orientation, RenderSurface surface,
                      RenderCallback callback) {
        this.format = format;
        this.listener = listener;
        this.surface = surface;
        this.callback = callback;
    }

    public void configure(RenderOptions snapshot, RenderConfig source) {
        if (snapshot == null) {
            return;
        }
        Bitmap bitmap = picture != null ? picture : isAvailable() ? getBitmap() : null;
        snapshot.onSnapshot(bitmap);
    }

    @Override
    public void drawFrame(Bitmap picture) {
        this.picture = picture;
    }

    public void resume() {
        paused = false;
    }
}
