/*
 * Draws a frame whose left half holds color and right half holds alpha as one transparent quad,
 * during a fixed time window. The constructor picks an external-OES or 2D sampler shader, converts
 * the millisecond window to microseconds, and registers the camera, model, texture-transform,
 * vertex and texture variables with the base class. AlphaVertexBinding sizes the quad when the
 * program links and feeds its interleaved vertex buffer on each apply. apply and draw set the
 * filter up on the first in-window call and release it once time passes the end. enableBlend
 * composites the result over what is already drawn.
 */
package app.filter.render;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import app.gl.callback.TimeRange;
import app.gl.callback.TimedFunction;
import app.gl.shader.CameraUniform;
import app.gl.shader.Matrix4Uniform;
import app.gl.shader.ShaderVariable;
import app.gl.shader.TextureUniform;

import com.dalveren.sz.math.SSZMatrix4;
import java.util.concurrent.TimeUnit;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class AlphaBlendFilter extends GlFilterBase {

    /**
     * Defaults to scale mode 0, no bitmap and no model-matrix callback.
     */
    public AlphaBlendFilter(long timeStart, long timeEnd, boolean oes) {
        this(timeStart, timeEnd, oes, null, 0, null);
    }

    public AlphaBlendFilter(long timeStart, long timeEnd, boolean oes, int scaleType) {
        this(timeStart, timeEnd, oes, null, scaleType, null);
    }

    public AlphaBlendFilter(
            final long timeStart,
            final long timeEnd,
            final boolean oes,
            final Bitmap bitmap,
            final int scaleType,
            final TimedFunction<SSZMatrix4> matrixProvider) {
        // The vertex shader derives two coordinates from one: v_texCoord for the color half, and
        // v_texCoordAlpha, shifted 0.5 along x into the alpha half. Both go through u_stMatrix.
        // The fragment shader uses the red channel of the alpha sample as the output alpha.
        super(null,
                // @formatter:off
                "" +
                        "uniform mat4 u_cameraMatrix;\n" +
                        "uniform mat4 u_modelMatrix;\n" +
                        "uniform mat4 u_stMatrix;\n" +
                        "attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "varying vec2 v_texCoordAlpha;\n" +
                        "void main() {\n" +
                        "gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n" +
                        " v_texCoord = (u_stMatrix * a_texCoord).xy;\n" +
                        " vec4 alpha_texCoord = vec4(a_texCoord.x + 0.5, a_texCoord.y,a_texCoord.z,a_texCoord.w);\n" +
                        " v_texCoordAlpha = (u_stMatrix * alpha_texCoord).xy;\n" +
                        " }\n",
                // @formatter:on
                // @formatter:off
                oes ?
                        "" +
                                " #extension GL_OES_EGL_image_external : require\n" +
                                " precision mediump float;\n" +
                                " varying vec2 v_texCoord;\n" +
                                " varying vec2 v_texCoordAlpha;\n" +
                                " uniform samplerExternalOES u_texture;\n" +
                                " void main(){\n" +
                                "  vec4 alpha = texture2D(u_texture,v_texCoordAlpha);\n" +
                                "  vec4 rgb = texture2D(u_texture, v_texCoord);\n" +
                                "  rgb.a = alpha.r;\n" +
                                "  gl_FragColor = rgb;\n" +
                                " }" :
                        "" +
                                " precision mediump float;\n" +
                                " varying vec2 v_texCoord;\n" +
                                " varying vec2 v_texCoordAlpha;\n" +
                                " uniform sampler2D u_texture;\n" +
                                " void main(){\n" +
                                " vec4 alpha = texture2D(u_texture,v_texCoordAlpha);\n" +
                                " vec4 rgb = texture2D(u_texture, v_texCoord);\n" +
                                " rgb.a = alpha.r;\n" +
                                " gl_FragColor = rgb;\n" +
                                " }",
                // @formatter:on
                false);
        // Window bounds are kept in microseconds to match timeUs in apply and draw, so 1500 ms
        // becomes 1,500,000 us.
        timer = new TimeRange(TimeUnit.MILLISECONDS.toMicros(timeStart), TimeUnit.MILLISECONDS.toMicros(timeEnd));

        addVariable(new CameraUniform("u_cameraMatrix", false));
        // matrixProvider may be null, as the shorter constructors pass it.
        ShaderVariable<SSZMatrix4> model = new Matrix4Uniform("u_modelMatrix");
        model.setCallback(matrixProvider);
        addVariable(model);
        addVariable(new Matrix4Uniform("u_stMatrix", oes));
        addVariable(new AlphaVertexBinding("a_texCoord", "a_position", oes, scaleType));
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

    /**
     * Supplies both the position and the texture-coordinate attributes from one interleaved buffer
     * of four vertices, each holding x, y, z, u, v.
     */
    public static class AlphaVertexBinding extends ShaderVariable<FloatBuffer> {
        public String positionName;
        public int positionHandle;
        public boolean flipped;
        public int scaleMode;

        public AlphaVertexBinding(String name, String position, boolean oes, int scaleMode) {
            super(name, null);

            positionName = position;
            flipped = oes;
            this.scaleMode = scaleMode;
        }

        /**
         * U spans only 0 to 0.5, so the quad shows just the color half. Here V is 0 at the bottom
         * vertices for OES input, and normalCoords reverses V.
         */
        public float[] flippedCoords = new float[]{
                -1f, -1f, 0f, /* UV mapping */ 0f, 0f,
                1f, -1f, 0f, 0.5f, 0f,
                -1f, 1f, 0f, 0f, 1f,
                1f, 1f, 0f, 0.5f, 1f,
        };
        public float[] normalCoords = new float[]{
                -1f, -1f, 0f, /* UV mapping */ 0f, 1f,
                1f, -1f, 0f, 0.5f, 1f,
                -1f, 1f, 0f, 0f, 0f,
                1f, 1f, 0f, 0.5f, 0f,
        };

        @Override
        public int link(int program, int surfaceWidth, int surfaceHeight, int screenWidth, int screenHeight, int deviceRotation, boolean hasFace) {
            location = GLES20.glGetAttribLocation(program, name);
            positionHandle = GLES20.glGetAttribLocation(program, positionName);

            // The chosen array is written in place, so each later link overwrites the same x and y
            // slots.
            float[] coords = flipped ? flippedCoords : normalCoords;

            int targetW = screenWidth;
            int targetH = screenHeight;

            // Only half of the source width carries color, the other half carries alpha
            if (scaleMode == 0) {
                // Mode 0 shrinks one side so the quad keeps the aspect of half the surface within
                // the screen, mode 2 grows one side to cover the screen, and any other mode
                // stretches to the screen. For example, a 2000x1000 surface has a half-aspect of
                // 1.0; on a 1080x1920 screen, mode 0 gives a 1080x1080 quad and mode 2 gives
                // 1920x1920.
                if (targetW * 1f / targetH > surfaceWidth * 1f / 2 / surfaceHeight) {
                    targetW = (int) (surfaceWidth * 1f / 2 / surfaceHeight * targetH);
                } else {
                    targetH = (int) (targetW / (surfaceWidth * 1f / 2 / surfaceHeight));
                }
            } else if (scaleMode == 2) {
                if (targetW * 1f / targetH > surfaceWidth * 1f / 2 / surfaceHeight) {
                    targetH = (int) (targetW / (surfaceWidth * 1f / 2 / surfaceHeight));
                } else {
                    targetW = (int) (surfaceWidth * 1f / 2 / surfaceHeight * targetH);
                }
            }
            // Indices 0, 5, 10 and 15 are the x of each vertex, and 1, 6, 11 and 16 the y. Halving
            // uses integer division, so a width of 1081 spans -540 to 540.
            coords[0] = coords[10] = -targetW / 2;
            coords[5] = coords[15] = targetW / 2;
            coords[1] = coords[6] = -targetH / 2;
            coords[11] = coords[16] = targetH / 2;

            // A new native-order direct buffer is allocated on every link, because the client-side
            // attribute pointers in apply read from direct memory.
            value = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            value.put(coords).position(0);
            return 0;
        }

        @Override
        public void apply(SurfaceTexture surfaceTexture, long timeUs) {
            // Stride 20 is five floats of four bytes each. Position 0 feeds x, y, z and position 3
            // feeds u, v from the same buffer.
            value.position(0);
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 20, value);
            GLES20.glEnableVertexAttribArray(positionHandle);

            value.position(3);
            GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 20, value);
            GLES20.glEnableVertexAttribArray(location);
        }

        @Override
        public void unbind() {
            GLES20.glDisableVertexAttribArray(location);
            GLES20.glDisableVertexAttribArray(positionHandle);
        }
    }

    /**
     * Set once in the constructor; apply and draw test each timeUs against it.
     */
    public final TimeRange timer;

    @Override
    public void apply(SurfaceTexture surfaceTexture, long timeUs) {
        // Before the window nothing is set up or drawn. Inside it, the program is prepared lazily
        // on first use. Past the end, an initialized filter is released.
        if (timer.contains(timeUs)) {
            if (!initialized) {
                prepare();
            }
            super.apply(surfaceTexture, timeUs);
        } else if (timeUs > timer.getEnd() && initialized) {
            release();
        }
    }

    @Override
    public void draw(final int[] textures, int textureCount, long timeUs) {
        // The draw path uses the same window handling as apply.
        if (timer.contains(timeUs)) {
            if (!initialized) {
                prepare();
            }
            super.draw(textures, textureCount, timeUs);
        } else if (timeUs > timer.getEnd() && initialized) {
            release();
        }
    }

    @Override
    public void disableBlend() {
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void enableBlend() {
        // Source color is added at full weight, and the destination is scaled by one minus the
        // source alpha taken from the alpha half.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
