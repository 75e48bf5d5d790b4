/*
 * Draws the input texture, either external OES or 2D, as a quad during a time window given in
 * milliseconds. The constructor picks the matching fragment shader and registers the camera,
 * model, texture-transform, vertex and texture variables with the base class; the model matrix can
 * follow a time-based callback. apply and draw set the filter up on the first call inside the
 * window, hand the frame to the base class, and release it once time moves past the end.
 */
package app.filter.render;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import app.gl.callback.TimeRange;
import app.gl.callback.TimedFunction;
import app.gl.shader.CameraUniform;
import app.gl.shader.Matrix4Uniform;
import app.gl.shader.ShaderVariable;
import app.gl.shader.TextureUniform;
import app.gl.shader.UvPosAttribute;

import com.dalveren.sz.math.SSZMatrix4;
import java.util.concurrent.TimeUnit;

public class TextureFilter extends GlFilterBase {
    public final TimeRange timer;

    /**
     * Uses no bitmap and passes 0 as the scale type.
     */
    public TextureFilter(final long timeStart,
                         final long timeEnd,
                         final boolean oes,
                         final TimedFunction<SSZMatrix4> matrixProvider) {
        this(timeStart, timeEnd, oes, null, matrixProvider, 0);
    }

    public TextureFilter(
            final long timeStart,
            final long timeEnd,
            final boolean oes,
            final Bitmap bitmap,
            final TimedFunction<SSZMatrix4> matrixProvider,
            final int scaleType) {
        // Both fragment shaders sample u_texture at the transformed coordinate; they differ only
        // in the sampler type and the OES extension line.
        super(null,
                // @formatter:off
                "" +
                        "uniform mat4 u_cameraMatrix;\n" +
                        "uniform mat4 u_modelMatrix;\n" +
                        "uniform mat4 u_stMatrix;\n" +
                        "attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "void main() {\n" +
                        "  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n" +
                        "  v_texCoord = (u_stMatrix * a_texCoord).xy;\n" +
                        "}\n",
                // @formatter:on
                // @formatter:off
                oes
                        ?
                        "" +
                                "#extension GL_OES_EGL_image_external : require\n" +
                                "precision mediump float;\n" +
                                "varying vec2 v_texCoord;\n" +
                                "uniform samplerExternalOES u_texture;\n" +
                                "void main() {\n" +
                                "  gl_FragColor = texture2D(u_texture, v_texCoord);\n" +
                                "}\n"
                        :
                        "" +
                                "precision mediump float;\n" +
                                "varying vec2 v_texCoord;\n" +
                                "uniform sampler2D u_texture;\n" +
                                "void main() {\n" +
                                "  gl_FragColor = texture2D(u_texture, v_texCoord);\n" +
                                "}\n",
                // @formatter:on
                false);

        // Stored in microseconds to compare with timeUs, so 250 ms becomes 250,000 us.
        timer = new TimeRange(TimeUnit.MILLISECONDS.toMicros(timeStart), TimeUnit.MILLISECONDS.toMicros(timeEnd));

        addVariable(new CameraUniform("u_cameraMatrix", false));
        ShaderVariable<SSZMatrix4> model = new Matrix4Uniform("u_modelMatrix");
        model.setCallback(matrixProvider);
        addVariable(model);
        addVariable(new Matrix4Uniform("u_stMatrix", oes));

        // scaleType is passed to UvPosAttribute together with the texture-coordinate and position
        // names.
        addVariable(new UvPosAttribute("a_texCoord", "a_position", oes, scaleType));
        // With oes the sampler reads the external texture; otherwise the bitmap backs the 2D
        // texture when one is given.
        if (oes) {
            addVariable(new TextureUniform("u_texture", oes));
        } else {
            if (bitmap != null) {
                addVariable(new TextureUniform("u_texture", bitmap));
            } else {
                addVariable(new TextureUniform("u_texture", false));
            }
        }
    }

    @Override
    public void apply(SurfaceTexture surfaceTexture, long timeUs) {
        // Before the start nothing is set up or drawn; an uninitialized filter is prepared lazily
        // on its first in-window frame.
        if (timer.contains(timeUs)) {
            if (!initialized) {
                prepare();
            }
            super.apply(surfaceTexture, timeUs);
        } else if (timeUs > timer.getEnd() && initialized) {
            // Only an initialized filter is released, once the time passes the end.
            release();
        }
    }

    @Override
    public void draw(final int[] textures, int textureCount, long timeUs) {
        // The draw path follows the same window rules as apply.
        if (timer.contains(timeUs)) {
            if (!initialized) {
                prepare();
            }
            super.draw(textures, textureCount, timeUs);
        } else if (timeUs > timer.getEnd() && initialized) {
            release();
        }
    }
}
