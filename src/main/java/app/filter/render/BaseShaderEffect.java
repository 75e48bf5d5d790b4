/*
 * Shader-based effect base whose release runs the parent's release first, then frees the shader
 * program and clears the reference.
 */
package app.filter.render;

import app.render2.Effect;
import app.gl.util.EffectShader;

public abstract class BaseShaderEffect extends Effect {

    public EffectShader program;

    @Override
    public void release() {
        super.release();
        if (program != null) {
            program.release();
            program = null;
        }
    }
}
