/*
 * Base for every named shader input. Subclasses resolve their GL location and prepare data in
 * link, push data to the bound program in apply each frame, and free or undo GL state in release
 * and unbind. Callers go through update, which first reports the new screen and camera layout to
 * the optional TimedFunction callback and then relinks.
 */
package app.gl.shader;

import android.graphics.SurfaceTexture;

import app.gl.callback.TimedFunction;

public abstract class ShaderVariable<T> {

    public T value;

    public String name;

    public int location; // shader内的id

    public ShaderVariable(String name, T value) {
        this(name, value, null);
    }

    public ShaderVariable(String name, T value, TimedFunction<T> callback) {
        this.name = name;
        this.value = value;
        this.callback = callback;
    }

    public TimedFunction<T> callback;

    /**
     * Returns whatever link returns: TextureUniform returns its texture id, and the other
     * subclasses here return 0.
     */
    public final int update(
            int shaderId,
            int screenWidth,
            int screenHeight,
            int cameraWidth,
            int cameraHeight,
            int cameraRotation,
            boolean reuseTexture
    ) {
        if (callback != null) {
            callback.onLayoutChanged(
                    screenWidth,
                    screenHeight,
                    cameraWidth,
                    cameraHeight,
                    cameraRotation
            );
        }
        return link(
                shaderId,
                screenWidth,
                screenHeight,
                cameraWidth,
                cameraHeight,
                cameraRotation,
                reuseTexture
        );
    }

    public void setCallback(TimedFunction<T> callback) {
        this.callback = callback;
    }

    public abstract int link(
            int shaderId,
            int screenWidth,
            int screenHeight,
            int cameraWidth,
            int cameraHeight,
            int cameraRotation,
            boolean reuseTexture
    );

    /**
     * The default ignores the argument; only variables whose texture comes from elsewhere act on
     * it.
     */
    public void onTextureUnit(int unit) {

    }

    public abstract void apply(SurfaceTexture texture, long timestamp);

    public void release() {

    }

    public void unbind() {

    }
}
