/*
 * Holds a four-component uniform that starts from a fresh Vec4. link only resolves the location.
 * apply lets the optional callback replace the vector from the frame timestamp and then sends x,
 * y, z and w; the replacement is kept and fed back to the callback on the next frame.
 */
package app.gl.shader;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import app.gl.scene.Vec4;

public class Vector4Uniform extends ShaderVariable<Vec4> {

    public Vector4Uniform(String name) {
        super(name, new Vec4());
    }

    @Override
    public int link(int shaderId, int screenWidth, int screenHeight, int cameraWidth, int cameraHeight, int cameraRotation, boolean reuseTexture) {
        location = GLES20.glGetUniformLocation(shaderId, name);
        return 0;
    }

    @Override
    public void apply(SurfaceTexture texture, long timestamp) {
        if (callback != null) {
            value = callback.transform(value, timestamp);
        }
        GLES20.glUniform4f(location, value.x, value.y, value.z, value.w);
    }

    @NonNull
    @Override
    public String toString() {
        return "SSZUniformVector4:" + name;
    }

}
