/*
 * Uploads a camera matrix as a 4x4 uniform. link looks up the uniform and builds a Camera2 from
 * the camera size and mode through MatrixFactory, using the swapped variant when swap is set.
 * apply optionally passes that value through the callback and then sends value.matrix.val.
 */
package app.gl.shader;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import app.camera.Camera2;
import app.gl.util.MatrixFactory;

public class CameraUniform extends ShaderVariable<Camera2> {

    public int mode = 0;
    public boolean swap;

    public CameraUniform(String name, boolean swap) {
        this(name, swap, 0);
    }

    public CameraUniform(String name, boolean swap, int mode) {
        super(name, null);
        this.swap = swap;
        this.mode = mode;
    }

    @Override
    public int link(int shaderId, int screenWidth, int screenHeight, int cameraWidth, int cameraHeight, int cameraRotation, boolean reuseTexture) {
        // value starts as null in the constructor, so link must run before apply or the upload
        // dereferences null.
        location = (GLES20.glGetUniformLocation(shaderId, name));
        if (swap) {
            value = MatrixFactory.createSwappedCamera(cameraWidth, cameraHeight, mode);
        } else {
            value = MatrixFactory.createCamera(cameraWidth, cameraHeight, mode);
        }

        return 0;
    }

    @Override
    public void apply(SurfaceTexture texture, long timestamp) {
        if (callback != null) {
            value = callback.transform(value, timestamp);
        }
        GLES20.glUniformMatrix4fv(location, 1, false, value.matrix.val, 0);
    }

    @NonNull
    @Override
    public String toString() {
        return "SSZUniformCamera:" + name;
    }

}
