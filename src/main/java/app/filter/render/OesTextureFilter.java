/*
 * Draws an external OES texture as a single textured quad, using its own shader program and GL
 * handles rather than registered variables. onInit compiles the program, looks up every attribute
 * and uniform location, and creates the texture unless one is provided; it marks the effect
 * initialized only when all lookups succeed. onSizeChanged rebuilds the camera, the quad and the
 * texture transform for the current sizes, and apply then binds them and draws each frame. release
 * deletes the texture and sets its id to -1.
 */
package app.filter.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.gl.callback.TimedFunction;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZVector3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.camera.Camera2;
import app.camera.OrthoCamera;
import app.camera.PerspectiveCamera;
import app.gl.util.EffectShader;
import app.gl.util.GlUtil;

public class OesTextureFilter extends BaseShaderEffect {
    public FloatBuffer vertexBuffer;
    /**
     * Five floats per vertex (x, y, z, then u, v) in triangle-strip order: bottom-left,
     * bottom-right, top-left, top-right. onSizeChanged replaces the x and y values.
     */
    public float[] vertexCoords = new float[]{
            -1f, -1f, 0f, /* UV mapping */ 0f, 0f,
            1f, -1f, 0f, 1f, 0f,
            -1f, 1f, 0f, 0f, 1f,
            1f, 1f, 0f, 1f, 1f,
    };
    public final TimedFunction<SSZMatrix4> matrixProvider;
    public SSZMatrix4 modelMatrix = new SSZMatrix4();

    public int positionLocation;
    public int texCoordLocation;
    public int cameraMatrixLocation;
    public int modelMatrixLocation;
    public int stMatrixLocation;

    public SSZMatrix4 stMatrix = new SSZMatrix4();
    /**
     * Keeps this initial value until onInit creates an OES texture; when textureProvided is true,
     * onInit leaves it unchanged.
     */
    public int textureId = -12345;
    public boolean textureProvided;
    public boolean perspective;
    public Camera2 camera;
    public final int scaleType;

    public OesTextureFilter(int scaleType) {
        this(null, scaleType);
    }

    public OesTextureFilter(TimedFunction<SSZMatrix4> matrix, int scaleType) {
        matrixProvider = matrix;
        this.scaleType = scaleType;
    }

    @Override
    public void apply(SurfaceTexture surfaceTexture, long timeUs) {
        // Does nothing until onInit has found every location.
        if (!initialized) {
            return;
        }

        // With no rotation, the frame's own transform is copied in on every frame. With a
        // rotation, the matrix built in onSizeChanged stays in use.
        if (rotation == 0 && surfaceTexture != null) {
            surfaceTexture.getTransformMatrix(stMatrix.val);
        }
        // The callback receives the current model matrix and the frame time, and its result
        // replaces the field.
        if (matrixProvider != null) {
            modelMatrix = matrixProvider.transform(modelMatrix, timeUs);
        }

        program.begin();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The shader's sampler is never assigned, so it keeps its default unit 0, which is the
        // unit made active here.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);

        // Interleaved layout: 3 position floats followed by 2 texture coordinate floats
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 20, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);

        vertexBuffer.position(3);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 20, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // camera and vertexBuffer are set only in onSizeChanged, so it must run before the first
        // apply.
        GLES20.glUniformMatrix4fv(cameraMatrixLocation, 1, false, camera.matrix.val, 0);
        GLES20.glUniformMatrix4fv(modelMatrixLocation, 1, false, modelMatrix.val, 0);
        GLES20.glUniformMatrix4fv(stMatrixLocation, 1, false, stMatrix.val, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Both arrays are disabled after the draw so that later programs do not inherit them.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        program.end();
    }

    @Override
    public int getTextureId() {
        return textureId;
    }

    @Override
    public void onSizeChanged() {
        // The perspective camera sits back along z at a distance based on height, with centerY at
        // height; the orthographic camera sits at the origin. Both look down negative z with y up.
        if (perspective) {
            camera = new PerspectiveCamera(67f, width, height);
            camera.position.set(0f, 0f, height / 2 * 1.73f);
            camera.centerX = 0;
            camera.centerY = height;
        } else {
            camera = new OrthoCamera(width, height);
            camera.position.set(0f, 0f, 0f);
        }
        camera.up.set(0f, 1f, 0f);
        camera.lookAt.set(0f, 0f, -1f);
        camera.update();

        float[] coords = vertexCoords;

        int targetW = width;
        int targetH = height;

        // Fit (0) or fill (2) the view's aspect ratio
        if (scaleType == 0) {
            // The quad takes the view's aspect ratio. A 1920x1080 source in a 1080x1920 view has
            // an aspect of 1.778, above 0.5625, so mode 0 narrows it to 607x1080 and mode 2
            // stretches it to 1920x3413. Any other mode keeps width by height.
            if (targetW * 1f / targetH > viewWidth * 1f / viewHeight) {
                targetW = (int) (viewWidth * 1f / viewHeight * targetH);
            } else {
                targetH = (int) (targetW / (viewWidth * 1f / viewHeight));
            }
        } else if (scaleType == 2) {
            if (targetW * 1f / targetH > viewWidth * 1f / viewHeight) {
                targetH = (int) (targetW / (viewWidth * 1f / viewHeight));
            } else {
                targetW = (int) (viewWidth * 1f / viewHeight * targetH);
            }
        }
        // Integer halving truncates, so a quad 607 wide spans -303 to 303.
        coords[0] = coords[10] = -targetW / 2;
        coords[5] = coords[15] = targetW / 2;
        coords[1] = coords[6] = -targetH / 2;
        coords[11] = coords[16] = targetH / 2;
        // A fresh native-order direct buffer is built on every size change, because apply points
        // the attributes at it.
        vertexBuffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(coords).position(0);

        // With a rotation, the texture matrix rotates about z by that amount, flips y and calls
        // adjustOrigin. It is kept because apply copies the SurfaceTexture transform only when
        // rotation is 0.
        stMatrix.idt();
        if (rotation != 0) {
            stMatrix.rotate(SSZVector3.Z, rotation);
            stMatrix.scale(1f, -1f, 1f);
            stMatrix.adjustOrigin();
        }
        // The model matrix restarts from identity, so the callback in apply starts again from it.
        modelMatrix.idt();
    }

    @Override
    public void onInit() {
        program = EffectShader.create(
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
                "" +
                        "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "uniform samplerExternalOES u_texture;\n" +
                        "void main() {\n" +
                        "  gl_FragColor = texture2D(u_texture, v_texCoord);\n" +
                        "}\n");
                // @formatter:on
        if (program == null) {
            // Each failed step returns early and leaves initialized false, so apply skips drawing.
            return;
        }
        positionLocation = program.attribLocation("a_position");
        GlUtil.checkGlError("glGetAttribLocation aPosition");
        if (positionLocation == -1) {
            return;
        }
        texCoordLocation = program.attribLocation("a_texCoord");
        GlUtil.checkGlError("glGetAttribLocation aTextureCoord");
        if (texCoordLocation == -1) {
            return;
        }
        cameraMatrixLocation = program.uniformLocation("u_cameraMatrix");
        GlUtil.checkGlError("glGetUniformLocation CameraMatrix");
        if (cameraMatrixLocation == -1) {
            return;
        }
        modelMatrixLocation = program.uniformLocation("u_modelMatrix");
        GlUtil.checkGlError("glGetUniformLocation ModelMatrix");
        if (modelMatrixLocation == -1) {
            return;
        }
        stMatrixLocation = program.uniformLocation("u_stMatrix");
        GlUtil.checkGlError("glGetUniformLocation uSTMatrix");
        if (stMatrixLocation == -1) {
            return;
        }
        // A texture is created only when none is provided.
        if (!textureProvided) {
            textureId = GlUtil.createOesTexture();
        }
        initialized = true;
    }

    @Override
    public void release() {
        super.release();
        // Setting the id to -1 afterwards keeps a second release from deleting the same name
        // again.
        if (textureId != -1) {
            int[] textures = new int[1];
            textures[0] = textureId;
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = -1;
        }

    }
}
