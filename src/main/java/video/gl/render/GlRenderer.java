package video.gl.render;

import android.content.Context;
import android.opengl.Matrix;

import java.nio.IntBuffer;

/**
 * The GLSurfaceView player's renderer: each decoded frame (an external texture) goes through the
 * preview pass, turned by the rotation matrix with the decoder's texture transform, into the
 * frame-sized buffer (read back for a snapshot), then to the screen through the projection and
 * render-rotation matrices. A template overlay video, when a path is set, plays over it.
 */
public class GlRenderer extends BaseGlRenderer {
    private final float[] projection = identity();
    private final float[] renderRotation = identity();
    public final TemplateVideoRenderer overlay = new TemplateVideoRenderer();
    private int viewWidth;
    private int viewHeight;

    public GlRenderer() {
        mvpMatrix = identity();
        textureMatrix = identity();
        previewMvpMatrix = identity();
        previewTextureMatrix = identity();
    }

    private static float[] identity() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    /** On the GL thread, once its context is current. */
    public void initialize(Context context) {
        attach(context);
        overlay.initEffectShader();
    }

    public void updateViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        setViewportSize(width, height);
    }

    public void updateFrameSize(int width, int height) {
        setOutputSize(width, height);
        overlay.configureLayout(width, height, viewWidth, viewHeight, 0, 0);
    }

    public void setTexMatrix(float[] matrix) {
        previewTextureMatrix = matrix;
    }

    public void setRotationMatrix(float[] matrix) {
        previewMvpMatrix = matrix;
    }

    public void setProjectionMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, projection, 0, 16);
        Matrix.multiplyMM(mvpMatrix, 0, projection, 0, renderRotation, 0);
    }

    public void setRenderRotationMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, renderRotation, 0, 16);
        Matrix.multiplyMM(mvpMatrix, 0, projection, 0, renderRotation, 0);
    }

    /** Draws the frame; with readPixels the frame is also read back for readPixels(). */
    public void drawFrame(int textureId, long presentationTimeUs, boolean readPixels) {
        renderOffscreen(textureId, presentationTimeUs, readPixels);
    }

    public IntBuffer readPixels() {
        return getPixelBuffer();
    }

    /** The overlay video's path and whether it loops. */
    public void setOverlayText(String path, boolean loop) {
        overlay.setVideoPath(path, loop);
    }

    @Override
    public void onRender(long timeUs) {
        overlay.updatePlayers(timeUs);
    }
}
