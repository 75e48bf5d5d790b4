package app.render2;

import android.graphics.SurfaceTexture;

/**
 * One drawing layer of the video render tree. init gives it the frame and view sizes, creates it
 * once through init() and onInit, then calls onSizeChanged; render and draw hand the frame to
 * apply. A layer that owns no texture answers -1.
 */
public abstract class Effect {
    public int width;
    public int height;
    public int viewWidth;
    public int viewHeight;
    public int rotation;
    /** Set by the subclass once its program is ready; cleared by release. */
    public boolean initialized;

    public void init(int width, int height, int viewHeight, int viewWidth) {
        this.width = width;
        this.height = height;
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
        if (!initialized) {
            init();
        }
        onSizeChanged();
    }

    /** init with the frame turned by rotation degrees. */
    public void initWithRotation(int width, int height, int viewHeight, int viewWidth, int rotation) {
        this.rotation = rotation;
        init(width, height, viewHeight, viewWidth);
    }

    public void init() {
        onInit();
    }

    public void onInit() {
    }

    public void onSizeChanged() {
    }

    public void render(SurfaceTexture surfaceTexture, long timeUs) {
        draw(surfaceTexture, timeUs);
    }

    public void draw(SurfaceTexture surfaceTexture, long timeUs) {
        apply(surfaceTexture, timeUs);
    }

    public void draw(int[] textures, int count, long timeUs) {
    }

    public void apply(SurfaceTexture surfaceTexture, long timeUs) {
    }

    public void seekTo(long timeUs) {
    }

    public int getTextureId() {
        return -1;
    }

    public int getOutputTexture() {
        return getTextureId();
    }

    public void onRecycle() {
    }

    public void release() {
        initialized = false;
    }
}
