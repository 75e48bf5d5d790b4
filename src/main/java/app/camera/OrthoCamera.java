package app.camera;

import android.opengl.Matrix;

/** Shows width x height pixels around its position, without perspective. */
public class OrthoCamera extends Camera2 {
    public float near = -1000f;
    public float far = 1000f;

    public OrthoCamera(float width, float height) {
        super(width, height);
        update();
    }

    @Override
    protected void buildProjection(float[] out) {
        Matrix.orthoM(out, 0, -viewportWidth / 2, viewportWidth / 2,
                -viewportHeight / 2, viewportHeight / 2, near, far);
    }
}
