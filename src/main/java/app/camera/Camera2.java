package app.camera;

import android.opengl.Matrix;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZVector3;

/**
 * A camera of the video render tree: it sits at position, looks along lookAt (a direction) with up
 * as its up, and update() builds matrix, the projection times the view, which the shaders take as
 * their camera matrix. The subclass gives the projection.
 */
public abstract class Camera2 {
    public final SSZVector3 position = new SSZVector3();
    public final SSZVector3 up = new SSZVector3(0, 1, 0);
    public final SSZVector3 lookAt = new SSZVector3(0, 0, -1);
    /** The point the scene is laid out around, in pixels. */
    public float centerX;
    public float centerY;
    public final float viewportWidth;
    public final float viewportHeight;
    public final SSZMatrix4 projection = new SSZMatrix4();
    public final SSZMatrix4 view = new SSZMatrix4();
    public final SSZMatrix4 matrix = new SSZMatrix4();

    protected Camera2(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    protected abstract void buildProjection(float[] out);

    public void update() {
        buildProjection(projection.val);
        Matrix.setLookAtM(view.val, 0, position.x, position.y, position.z,
                position.x + lookAt.x, position.y + lookAt.y, position.z + lookAt.z,
                up.x, up.y, up.z);
        Matrix.multiplyMM(matrix.val, 0, projection.val, 0, view.val, 0);
    }
}
