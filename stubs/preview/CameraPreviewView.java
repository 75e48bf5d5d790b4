package preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import capture.RenderConfig;
import frame.Frame;
import render.PictureSize;
import render.RenderCallback;
import render.RenderOptions;
import render.RenderSurface;
import render.Renderer;

/**
 * Stand-in for the camera SDK's GL preview view (a renderer, not rebuilt): a plain view that shows
 * the last camera picture handed to it, filling the view from its centre. It keeps what setup hands
 * it, and answers a snapshot with that picture (null when nothing was drawn). No filter or beauty
 * effect is drawn.
 */
public class CameraPreviewView extends View implements Renderer {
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
        snapshot.onSnapshot(picture);
    }

    @Override
    public void drawFrame(Bitmap picture) {
        this.picture = picture;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap shown = picture;
        if (shown == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The part of the picture with the view's proportions, from its centre.
        float scale = Math.min((float) shown.getWidth() / getWidth(), (float) shown.getHeight() / getHeight());
        int width = (int) (getWidth() * scale);
        int height = (int) (getHeight() * scale);
        int left = (shown.getWidth() - width) / 2;
        int top = (shown.getHeight() - height) / 2;
        canvas.drawBitmap(shown, new Rect(left, top, left + width, top + height), new Rect(0, 0, getWidth(), getHeight()), null);
    }

    public void resume() {
        paused = false;
    }
}
