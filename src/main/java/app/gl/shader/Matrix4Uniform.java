/*
 * Uploads a 4x4 matrix uniform that starts as a fresh SSZMatrix4. In flipped mode the matrix
 * depends on the camera rotation: with a nonzero rotation, link builds a rotate-then-mirror-in-y
 * matrix, and with a zero rotation, apply copies the SurfaceTexture transform every frame. Without
 * flipping, the value changes only through the callback, if one is set.
 */
package app.gl.shader;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import app.gl.callback.TimedFunction;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZVector3;

public class Matrix4Uniform extends ShaderVariable<SSZMatrix4> {

    public int rotation;
    public boolean flipped;


    public Matrix4Uniform(String name) {
        this(name, false);
    }

    public Matrix4Uniform(String name, TimedFunction<SSZMatrix4> callback) {
        this(name);
        this.callback = callback;
    }

    public Matrix4Uniform(String name, boolean flip) {
        super(name, new SSZMatrix4());
        this.flipped = flip;
    }

    @Override
    public int link(int shaderId, int screenWidth, int screenHeight, int cameraWidth, int cameraHeight, int cameraRotation, boolean reuseTexture) {
        location = GLES20.glGetUniformLocation(shaderId, name);

        // Rebuilds the matrix from identity on every relink: rotation 90 gives a 90-degree turn
        // about Z followed by a flip of y.
        if (flipped && cameraRotation != 0) {
            value.idt();
            value.rotate(SSZVector3.Z, cameraRotation);
            value.scale(1.0f, -1.0f, 1.0f);
            value.adjustOrigin();
        }

        // Stored so that apply knows whether link built the matrix or the texture must supply it.
        rotation = cameraRotation;
        return 0;
    }

    @Override
    public void apply(SurfaceTexture texture, long timestamp) {
        if (callback != null) {
            value = callback.transform(value, timestamp);
        }
        // When this branch runs, it overwrites whatever the callback just returned.
        if (texture != null && flipped && rotation == 0) {
            texture.getTransformMatrix(value.val);
        }
        GLES20.glUniformMatrix4fv(location, 1, false, value.val, 0);
    }

    @NonNull
    @Override
    public String toString() {
        return "SSZUniformMatrix4:" + name;
    }

}
