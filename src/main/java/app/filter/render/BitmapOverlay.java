/*
 * Draws a still image as a textured quad over the frame, but only while playback time falls inside
 * a fixed window. The constructor builds a pass-through shader, stores the window in microseconds,
 * and registers camera, model, texture-transform, UV and texture variables with the base filter.
 * Each draw call prepares GL resources when the window is entered, hands drawing to the base
 * class, and releases those resources once time passes the window end. Blending is switched on by
 * prepareState before drawing and off again by restoreState.
 */
package app.filter.render;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.text.TextUtils;

import app.gl.shader.CameraUniform;
import app.gl.shader.DirectUvAttribute;
import app.gl.shader.Matrix4Uniform;
import app.gl.shader.ShaderVariable;
import app.gl.shader.TextureUniform;
import app.gl.callback.TimeRange;
import app.gl.callback.TimedFunction;

import com.dalveren.sz.math.SSZMatrix4;
import java.util.concurrent.TimeUnit;

public class BitmapOverlay extends GlFilterBase {
    public final TimeRange timeRange;

    public BitmapOverlay(long startMs, long endMs, String filePath, float[] vertex, int mirror) {
        // Passes no bitmap and no model-matrix callback, so the texture is loaded from filePath
        // when that path is non-empty.
        this(startMs, endMs, null, filePath, vertex, mirror, null);
    }


    public BitmapOverlay(long startMs, long endMs, Bitmap bitmap, String filePath, float[] vertex, int mirror, TimedFunction<SSZMatrix4> modelMatrix) {
        super(null,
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
                "precision mediump float;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "uniform sampler2D u_texture;\n" +
                        "void main() {\n" +
                        "  gl_FragColor = texture2D(u_texture, v_texCoord);\n" +
                        "}\n",
                false);
        // Draw timestamps are in microseconds, so the window is converted once here; for example
        // startMs 1500 becomes 1500000.
        timeRange = new TimeRange(TimeUnit.MILLISECONDS.toMicros(startMs), TimeUnit.MILLISECONDS.toMicros(endMs));

        // Add and update uniform variables.
        addVariable(new CameraUniform("u_cameraMatrix", false, mirror));
        ShaderVariable<SSZMatrix4> modelMatrixVar = new Matrix4Uniform("u_modelMatrix");
        modelMatrixVar.setCallback(modelMatrix);
        addVariable(modelMatrixVar);
        addVariable(new Matrix4Uniform("u_stMatrix", false));
        addVariable(new DirectUvAttribute("a_texCoord", "a_position", false, vertex));
        TextureUniform uniform;
        // Source precedence: an in-memory bitmap wins, then a non-empty file path, otherwise a
        // texture uniform built without any image source.
        if(bitmap != null) {
            uniform = new TextureUniform("u_texture", bitmap);
        }else if(!TextUtils.isEmpty(filePath)){
            uniform = new TextureUniform("u_texture", filePath);
        }else {
            uniform = new TextureUniform("u_texture", false);
        }
        addVariable(uniform);

    }

    @Override
    public void draw(SurfaceTexture st, long currentUs) {
        // Times before the window draw nothing and leave GL state untouched.
        if (timeRange.contains(currentUs)) {
            if (!initialized) {
                prepare();
            }
            super.draw(st, currentUs);
        } else if (currentUs > timeRange.getEnd()) {
            if (initialized) {
                release();
            }
        }
    }

    @Override
    public void draw(int[] texture, int count, long currentUs) {
        // Same gating as the SurfaceTexture overload, for the path that draws from texture ids.
        if (timeRange.contains(currentUs)) {
            if (!initialized) {
                prepare();
            }
            super.draw(texture, count, currentUs);
        } else if (currentUs > timeRange.getEnd()) {
            if (initialized) {
                release();
            }
        }
    }

    @Override
    public void restoreState() {
        super.restoreState();
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void prepareState() {
        super.prepareState();
        GLES20.glEnable(GLES20.GL_BLEND);
        // GL_ONE for the source expects colors already multiplied by alpha, the usual
        // premultiplied-alpha blend.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
