/*
 * Holds one float uniform. link only resolves its location. apply lets the optional callback
 * replace the stored value from the frame timestamp and then uploads it, so the callback's output
 * becomes its input on the next frame.
 */
package app.gl.shader;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import app.gl.callback.TimedFunction;

public class FloatUniform extends ShaderVariable<Float> {

    public FloatUniform(String name, float value) {
        super(name, value);
    }

    public FloatUniform(String name, float value, TimedFunction<Float> callback) {
        super(name, value, callback);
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
        // value is a boxed Float and is unboxed here, so a callback that returns null throws at
        // this point.
        GLES20.glUniform1f(location, value);
    }

    @NonNull
    @Override
    public String toString() {
        return "SSZUniformFloat:" + name;
    }

}
