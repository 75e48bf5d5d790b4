/*
 * Renders one draw call with a shader program built lazily from the given sources on the first
 * texture draw. Leading variables are linked and applied as ordinary shader inputs, and a positive
 * id returned by one of them on link becomes the output texture. Trailing variables receive the
 * caller's texture ids one per index before being applied. After the four-vertex triangle strip is
 * drawn, every variable applied in that draw is unbound.
 */
package app.filter.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import app.gl.util.EffectShader;
import app.gl.shader.ShaderVariable;

import java.util.List;

/**
 * Draws one shader program, applying the leading variables and binding the
 * given textures to the trailing variables.
 */
public class ShaderFilterChain extends BaseShaderEffect {
    public final int leadingCount;
    public final int trailingCount;
    public List<ShaderVariable> leadingFilters, trailingFilters;
    public String vertexSource, fragmentSource;
    public int outputTexture;

    public ShaderFilterChain(List<ShaderVariable> leadingFilters, List<ShaderVariable> trailingFilters, String vertexSource, String fragmentSource) {
        this.leadingFilters = leadingFilters;
        this.trailingFilters = trailingFilters;
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
        // Counts are fixed here, so items added to the lists later are never drawn or linked; a
        // null list counts as empty.
        leadingCount = leadingFilters != null ? leadingFilters.size() : 0;
        trailingCount = trailingFilters != null ? trailingFilters.size() : 0;
    }

    @Override
    public void draw(SurfaceTexture st, long currentUs) {

    }

    @Override
    public void draw(int[] texture, int count, long currentUs) {
        // init leaves initialized false when the program fails to build, so the second check skips
        // the draw instead of using a null program.
        if (!initialized) {
            init();
        }
        if (!initialized) {
            return;
        }
        program.begin();

        for (int i = 0; i < leadingCount; i++) {
            leadingFilters.get(i).apply(null, currentUs);
        }

        // Bounded by both the variable count and count, so surplus textures or surplus variables
        // are ignored; each id goes through onTextureUnit before apply.
        for (int i = 0; i < trailingCount && i < count; i++) {
            trailingFilters.get(i).onTextureUnit(texture[i]);
            trailingFilters.get(i).apply(null, currentUs);
        }

        // Do the drawing operation.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Unbinding after the draw hands back the texture units claimed during apply.
        for (int i = 0; i < leadingCount; i++){
            leadingFilters.get(i).unbind();
        }

        for (int i = 0; i < trailingCount && i < count; i++) {
            trailingFilters.get(i).unbind();
        }

        program.end();

    }

    @Override
    public int getOutputTexture() {
        return outputTexture;
    }

    @Override
    public void init() {
        program = EffectShader.create(vertexSource, fragmentSource);
        if (program == null) {
            return;
        }
        for (int i = 0; i < leadingCount; i++) {
            // A positive return is taken as a texture this chain produces; if several leading
            // variables return one, the last wins.
            int hasOfs = leadingFilters.get(i).update(program.getProgramId(), filterCode, width0, height0, width1, height1, selfInitialize);
            if (hasOfs > 0) {
                outputTexture = hasOfs;
            }
        }

        for (int i = 0; i < trailingCount; i++) {
            trailingFilters.get(i).update(program.getProgramId(), filterCode, width0, height0, width1, height1, selfInitialize);
        }
        initialized = true;
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void release() {
        super.release();
        // Releases leading variables and clears initialized; with the program already freed by the
        // parent, the next draw rebuilds everything through init.
        if (initialized) {
            for (int i = 0; i < leadingCount; i++) {
                leadingFilters.get(i).release();
            }
            initialized = false;
        }
    }
}
