package app.filter.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import app.gl.shader.ShaderVariable;
import app.gl.shader.TextureUniform;
import app.gl.util.EffectShader;

/**
 * A filter drawn by one shader program over a quad of four vertices (a triangle strip): its
 * variables (uniforms, attributes, textures) are linked when it is prepared, with the view size
 * as the screen and the frame size as the camera, and each draw applies them in the order they
 * were added. draw(textures, ...) hands the given input textures, in order, to the variables that
 * take one from outside (framebuffer or reused textures). Blending is off unless a subclass turns
 * it on in enableBlend.
 */
public abstract class GlFilterBase extends BaseShaderEffect {
    public final List<ShaderVariable<?>> variables = new ArrayList<>();
    public final String vertexShader;
    public final String fragmentShader;
    public final boolean reuseTexture;

    /** shared: a program already built for the same sources, or null to build one in prepare. */
    public GlFilterBase(EffectShader shared, String vertexShader, String fragmentShader, boolean reuseTexture) {
        this.program = shared;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        this.reuseTexture = reuseTexture;
    }

    public void addVariable(ShaderVariable<?> variable) {
        variables.add(variable);
    }

    /** Gives the sizes (view, then frame) and prepares the program for them. */
    public void setup(int viewWidth, int viewHeight, int width, int height) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.width = width;
        this.height = height;
        prepare();
    }

    @Override
    public void onInit() {
        prepare();
    }

    /** Builds the program and links every variable; the filter draws only once this succeeded. */
    public void prepare() {
        if (program == null) {
            program = EffectShader.create(vertexShader, fragmentShader);
        }
        if (program == null) {
            return;
        }
        int programId = program.getProgramId();
        for (ShaderVariable<?> variable : variables) {
            variable.update(programId, viewWidth, viewHeight, width, height, rotation, reuseTexture);
        }
        initialized = true;
    }

    @Override
    public void apply(SurfaceTexture surfaceTexture, long timeUs) {
        if (!initialized || program == null) {
            return;
        }
        program.begin();
        prepareState();
        for (ShaderVariable<?> variable : variables) {
            variable.apply(surfaceTexture, timeUs);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        for (ShaderVariable<?> variable : variables) {
            variable.unbind();
        }
        restoreState();
        program.end();
    }

    @Override
    public void draw(int[] textures, int textureCount, long timeUs) {
        int next = 0;
        for (ShaderVariable<?> variable : variables) {
            if (next >= textureCount || textures == null || next >= textures.length) {
                break;
            }
            if (variable instanceof TextureUniform
                    && (((TextureUniform) variable).framebuffer || ((TextureUniform) variable).reuse)) {
                variable.onTextureUnit(textures[next++]);
            }
        }
        apply(null, timeUs);
    }

    /** Sets the GL state this filter draws with; turns on blending when the subclass asks for it. */
    public void prepareState() {
        enableBlend();
    }

    public void restoreState() {
        disableBlend();
    }

    public void enableBlend() {
    }

    public void disableBlend() {
    }

    /** Moves a time-based source (an animation) to the time; still sources ignore it. */
    public void seekToTime(long timeUs) {
    }

    @Override
    public void release() {
        for (ShaderVariable<?> variable : variables) {
            variable.release();
        }
        super.release();
    }
}
