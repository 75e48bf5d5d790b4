/*
 * Draws a texture as one quad through its own small shader program, sized in output pixels so the
 * input keeps its aspect ratio while filling or fitting the output. updateSize must first run with
 * positive sizes: it builds the camera and the interleaved vertex buffer, and draw returns early
 * while that buffer is null. draw compiles the program lazily on the GL thread. It then combines
 * the camera matrix, a model matrix that an optional provider may replace per frame, and a texture
 * transform read from a SurfaceTexture when one is given.
 */
package video.gl.render;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
import static android.opengl.GLES20.*;

import android.graphics.SurfaceTexture;

import com.dalveren.sz.math.SSZMatrix4;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.gl.callback.TimedFunction;
import app.camera.Camera2;
import app.camera.OrthoCamera;
import app.gl.util.GlUtil;

/**
 * Draws an external (OES) texture or a 2D texture as a quad scaled into the output size.
 */
public class SurfaceTextureDrawer {

    public FloatBuffer vertexBuffer;
    /**
     * Five floats per vertex (x, y, z, then u, v) in triangle-strip order. updateSize overwrites x
     * and y at indices 0, 1, 5, 6, 10, 11, 15 and 16 with pixel extents; z and the texture
     * coordinates stay fixed.
     */
    public float[] vertexCoords = new float[] {
                -1.0f, -1.0f, 0, //left bottom
                0.0f, 0.0f, //texture left bottom

                1.0f, -1.0f, 0, //right bottom
                1.0f, 0.0f, //texture right bottom

                -1.0f, 1.0f, 0, //left top
                0.0f, 1.0f, //texture left top

                1.0f, 1.0f, 0, //right top
                1.0f, 1.0f //texture right top
        };

    //mvp
    public SSZMatrix4 modelMatrix = new SSZMatrix4();
    public SSZMatrix4 textureMatrix = new SSZMatrix4();
    /**
     * Null until the first accepted updateSize, which also creates vertexBuffer, so draw's null
     * check on vertexBuffer also covers the camera use.
     */
    public Camera2 camera;

    //handler
    public int cameraMatrixHandle;
    public int modelMatrixHandle;
    public int stMatrixHandle;
    public int positionHandle;
    public int texCoordHandle;

    /**
     * Selects samplerExternalOES with GL_TEXTURE_EXTERNAL_OES or sampler2D with GL_TEXTURE_2D,
     * both in initProgram and when binding in draw.
     */
    public final boolean externalTexture;
    /**
     * Any other value leaves the quad at the output size, stretching the input.
     */
    public int scaleMode; // 0:fill,1:fit

    public int program;
    public boolean initialized = false;
    public int inputWidth, inputHeight;
    public int outputWidth, outputHeight;

    public final TimedFunction<SSZMatrix4> matrixProvider;

    public SurfaceTextureDrawer(boolean externalTexture) {
        this(null,externalTexture);
    }

    public SurfaceTextureDrawer(TimedFunction<SSZMatrix4> matrixProvider, boolean externalTexture) {
        this.matrixProvider = matrixProvider;
        this.externalTexture = externalTexture;
    }

    /**
     *
     * @param st source of the texture transform, may be null
     * @param textureId gl texture id
     * @param timeMs frame time passed to the matrix provider
     */
    public void draw(SurfaceTexture st, int textureId, long timeMs) {

        // A failed initProgram leaves initialized false, so compilation is tried again on every
        // later draw.
        if (!initialized) {
            initProgram();
        }

        if (!initialized || vertexBuffer == null) {
            return;
        }

        // Without a SurfaceTexture the earlier texture matrix is kept; that is the identity from
        // updateSize unless an earlier call wrote one.
        if (st != null) {
            //st matrix or texture transform
            st.getTransformMatrix(textureMatrix.val);
        }

        if (matrixProvider != null){
            // The provider receives the current model matrix and the frame time, and its result
            // replaces modelMatrix for this and later draws.
            modelMatrix = matrixProvider.transform(modelMatrix,timeMs);
        }

        glUseProgram(program);
        glActiveTexture(GL_TEXTURE0);
        int textureType = externalTexture ? GL_TEXTURE_EXTERNAL_OES : GL_TEXTURE_2D;
        glBindTexture(textureType, textureId);

        //vertex coords
        vertexBuffer.position(0);
        // The stride is 5 floats of 4 bytes, or 20 bytes. Positions start at float 0 and texture
        // coordinates at float 3 of the same client buffer, which is why the position is moved
        // before each pointer call.
        glVertexAttribPointer(positionHandle, 3, GL_FLOAT, false,
                5 * 4, vertexBuffer);
        glEnableVertexAttribArray(positionHandle);

        //texture coords
        vertexBuffer.position(3);
        glVertexAttribPointer(texCoordHandle, 2, GL_FLOAT, false,
                5 * 4, vertexBuffer);
        glEnableVertexAttribArray(texCoordHandle);

        glUniformMatrix4fv(cameraMatrixHandle, 1, false, camera.matrix.val, 0);
        glUniformMatrix4fv(modelMatrixHandle, 1, false, modelMatrix.val, 0);
        // Only two texture components are supplied, so a_texCoord gets z = 0 and w = 1 by GL
        // default, which lets the translation part of this matrix take effect.
        glUniformMatrix4fv(stMatrixHandle, 1, false, textureMatrix.val, 0);

        // u_texture is never set, so it keeps its default of unit 0, matching the GL_TEXTURE0
        // binding above.
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);

        //release handler
        glDisableVertexAttribArray(positionHandle);
        glDisableVertexAttribArray(texCoordHandle);
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(externalTexture ? GL_TEXTURE_EXTERNAL_OES : GL_TEXTURE_2D, 0);

        GlUtil.checkGlError("it is error uSTMatrix");

        glUseProgram(0);
    }

    public void release(){
        if (program > 0){
            glDeleteProgram(program);
            program = -1;
        }
    }

    public void updateSize(int inputWidth,int inputHeight,int outputWidth,int outputHeight, int scaleMode) {
        // Non-positive sizes and calls that change nothing are ignored, so repeated calls with the
        // same values keep the buffer and matrices as they are.
        if (inputWidth > 0 && inputHeight > 0 && outputWidth > 0 && outputHeight > 0
                && (this.inputWidth != inputWidth || this.inputHeight != inputHeight || this.outputWidth != outputWidth || this.outputHeight != outputHeight || this.scaleMode != scaleMode)) {
            this.inputWidth = inputWidth;
            this.inputHeight = inputHeight;
            this.outputWidth = outputWidth;
            this.outputHeight = outputHeight;
            this.scaleMode = scaleMode;

            float outW = outputWidth;
            float outH = outputHeight;
            // The camera is rebuilt from the output size on each accepted call, and the quad below
            // is centred on the origin at output-pixel size.
            camera = new OrthoCamera(outW, outH);
            camera.position.set(0, 0, 0.0f);
            camera.up.set(0, 1f, 0.0f);
            camera.lookAt.set(0.0f, 0.0f, -1f);
            camera.update();

            float[] vc = vertexCoords;
            float viewRatio = outW * 1f / outH;
            float bitmapRatio = inputWidth * 1f / inputHeight;
            int w = outputWidth;
            int h = outputHeight;
            // Fit example: output 1080x1920 (ratio 0.5625) with input 1920x1080 (ratio about
            // 1.778) takes the else branch. h becomes (int)(1080 / 1.778) = 607 while w stays
            // 1080, leaving bars above and below.
            if (this.scaleMode == 1) {
                if (viewRatio > bitmapRatio) {
                    w = (int) (h * bitmapRatio);
                } else {
                    h = (int) (w / bitmapRatio);
                }
            } else if (this.scaleMode == 0) {
                if (viewRatio > bitmapRatio) {
                    h = (int) (w / bitmapRatio);
                } else {
                    w = (int) (h * bitmapRatio);
                }
            }

            // w/2 and h/2 are integer divisions done before the float store, so a height of 607
            // gives corners at -303 and 303.
            vc[0] = -w/2;
            vc[1] = -h/2;
            vc[5] = w/2;
            vc[6] = -h/2;
            vc[10] = -w/2;
            vc[11] = h/2;
            vc[15] = w/2;
            vc[16] = h/2;

            // A new direct native-order buffer is filled from the updated array, since draw hands
            // it straight to GL as client-side vertex data.
            vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer()
                    .put(vertexCoords);
            vertexBuffer.position(0);
            // Both matrices are reset so no earlier texture or model transform carries over into
            // the new layout.
            textureMatrix.idt();
            modelMatrix.idt();
        }
    }

    public void initProgram() {

        String VS = "uniform mat4 u_cameraMatrix;\n"
                + "uniform mat4 u_modelMatrix;\n"
                + "uniform mat4 u_stMatrix;\n"
                + "attribute vec4 a_position;\n"
                + "attribute vec4 a_texCoord;\n"
                + "varying vec2 v_texCoord;\n"
                + "void main() {\n"
                + "  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n"
                + "  v_texCoord = (u_stMatrix * a_texCoord).xy;\n"
                + "}\n";

        String FS = "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 v_texCoord;\n"
                + "uniform samplerExternalOES u_texture;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(u_texture, v_texCoord);\n"
                + "}\n";

        if (!externalTexture) {
            FS = "precision mediump float;\n"
                    + "varying vec2 v_texCoord;\n"
                    + "uniform sampler2D u_texture;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(u_texture, v_texCoord);\n"
                    + "}\n";
        }

        program = GlUtil.createProgram(VS, FS);

        // Each early return below leaves initialized false, so draw skips drawing and tries again
        // on its next call.
        if (program == 0) {
            return;
        }

        positionHandle = glGetAttribLocation(program, "a_position");
        GlUtil.checkGlError("glGetAttribLocation aPosition");
        if (positionHandle == -1) {
            return;
        }

        texCoordHandle = glGetAttribLocation(program, "a_texCoord");
        GlUtil.checkGlError("glGetAttribLocation aTextureCoord");
        if (texCoordHandle == -1) {
            return;
        }

        cameraMatrixHandle = glGetUniformLocation(program, "u_cameraMatrix");
        GlUtil.checkGlError("glGetUniformLocation CameraMatrix");
        if (cameraMatrixHandle == -1) {
            return;
        }

        modelMatrixHandle = glGetUniformLocation(program, "u_modelMatrix");
        GlUtil.checkGlError("glGetUniformLocation ModelMatrix");
        if (modelMatrixHandle == -1) {
            return;
        }

        stMatrixHandle = glGetUniformLocation(program, "u_stMatrix");
        GlUtil.checkGlError("glGetUniformLocation uSTMatrix");
        if (stMatrixHandle == -1) {
            return;
        }

        initialized = true;
    }

}
