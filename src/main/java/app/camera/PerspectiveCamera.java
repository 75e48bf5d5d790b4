package app.camera;

import android.opengl.Matrix;

/** Shows its view with perspective: fieldOfView is the vertical angle in degrees. */
public class PerspectiveCamera extends Camera2 {
    public final float fieldOfView;
    public float near = 1f;
    public float far = 10000f;

    public PerspectiveCamera(float fieldOfView, float width, float height) {
        super(width, height);
        this.fieldOfView = fieldOfView;
        update();
    }

    @Override
    protected void buildProjection(float[] out) {
        Matrix.perspectiveM(out, 0, fieldOfView, viewportWidth / viewportHeight, near, far);
    }
}
