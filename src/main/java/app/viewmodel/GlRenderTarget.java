package app.viewmodel;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.dalveren.sz.math.SSZMatrix4;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.gl.util.EffectShader;

/**
 * Draws one texture (an external OES one, such as a camera or decoder frame, or a 2D one) over a
 * quad spanning -1..1, through the camera, model and texture matrices given for the frame, into
 * whatever target is bound. The program is built on the first draw, on the GL thread.
 */
public class GlRenderTarget {
    private static final float[] QUAD = {
            -1f, -1f, 0f, 0f, 0f,
            1f, -1f, 0f, 1f, 0f,
            -1f, 1f, 0f, 0f, 1f,
            1f, 1f, 0f, 1f, 1f,
    };

    public final boolean oes;
    private EffectShader program;
    private FloatBuffer vertices;

    public GlRenderTarget(boolean oes) {
        this.oes = oes;
    }

    public void draw(SSZMatrix4 cameraMatrix, SSZMatrix4 modelMatrix, SSZMatrix4 textureMatrix, int textureId) {
        if (program == null) {
            program = EffectShader.create(
                    "uniform mat4 u_cameraMatrix;\n"
                            + "uniform mat4 u_modelMatrix;\n"
                            + "uniform mat4 u_stMatrix;\n"
                            + "attribute vec4 a_position;\n"
                            + "attribute vec4 a_texCoord;\n"
                            + "varying vec2 v_texCoord;\n"
                            + "void main() {\n"
                            + "  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n"
                            + "  v_texCoord = (u_stMatrix * a_texCoord).xy;\n"
                            + "}\n",
                    (oes ? "#extension GL_OES_EGL_image_external : require\n" : "")
                            + "precision mediump float;\n"
                            + "varying vec2 v_texCoord;\n"
                            + (oes ? "uniform samplerExternalOES u_texture;\n" : "uniform sampler2D u_texture;\n")
                            + "void main() {\n"
                            + "  gl_FragColor = texture2D(u_texture, v_texCoord);\n"
                            + "}\n");
            if (program == null) {
                return;
            }
            vertices = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertices.put(QUAD).position(0);
        }
        int target = oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        int position = program.attribLocation("a_position");
        int texCoord = program.attribLocation("a_texCoord");
        program.begin();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);
        GLES20.glUniform1i(program.uniformLocation("u_texture"), 0);
        GLES20.glUniformMatrix4fv(program.uniformLocation("u_cameraMatrix"), 1, false, cameraMatrix.val, 0);
        GLES20.glUniformMatrix4fv(program.uniformLocation("u_modelMatrix"), 1, false, modelMatrix.val, 0);
        GLES20.glUniformMatrix4fv(program.uniformLocation("u_stMatrix"), 1, false, textureMatrix.val, 0);
        vertices.position(0);
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 20, vertices);
        GLES20.glEnableVertexAttribArray(position);
        vertices.position(3);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 20, vertices);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        GLES20.glBindTexture(target, 0);
        program.end();
    }

    public void release() {
        if (program != null) {
            program.release();
            program = null;
        }
    }
}
