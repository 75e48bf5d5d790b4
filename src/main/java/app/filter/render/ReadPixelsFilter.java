/*
 * Draws the average color of the frame during a time window. Each frame it renders the input into
 * a 4x4 framebuffer, reads those 16 pixels back, averages them, clears the framebuffer to that
 * color, and draws the framebuffer's texture through a TextureRenderer set up with the view and
 * filter sizes. With once set, the read happens only on the first frame in the window, and later
 * frames redraw the stored color until release resets it. prepare creates the framebuffer and
 * renderer lazily, and release frees them.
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
import app.gl.shader.UvPosAttribute;
import app.render2.FramebufferTarget;

import com.dalveren.sz.math.SSZMatrix4;
import java.util.concurrent.TimeUnit;

import java.nio.ByteBuffer;

import app.gl.util.ClearColor;

public class ReadPixelsFilter extends GlFilterBase {
    public final boolean once;

    public ReadPixelsFilter(long timeStart, long timeEnd, boolean oes, boolean once) {
        this(timeStart, timeEnd, oes, once, null, null);
    }

    public ReadPixelsFilter(
            final long timeStart,
            final long timeEnd,
            final boolean oes,
            final boolean once,
            final Bitmap bitmap,
            final TimedFunction<SSZMatrix4> matrixProvider
    ) {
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
        timer = new TimeRange(TimeUnit.MILLISECONDS.toMicros(timeStart), TimeUnit.MILLISECONDS.toMicros(timeEnd));
        addVariable(new CameraUniform("u_cameraMatrix", false));
        ShaderVariable<SSZMatrix4> model = new Matrix4Uniform("u_modelMatrix");
        model.setCallback(matrixProvider);
        addVariable(model);
        addVariable(new Matrix4Uniform("u_stMatrix", oes));
        addVariable(new UvPosAttribute("a_texCoord", "a_position", oes, 1));
        if (oes) {
            addVariable(new TextureUniform("u_texture", oes));
        } else {
            if (bitmap != null) {
                addVariable(new TextureUniform("u_texture", bitmap));
            } else {
                addVariable(new TextureUniform("u_texture", false));
            }
        }
        this.once = once;
        // Field initializers run before this body, so the buffer holds 4 * 4 * 4 = 64 bytes.
        // Changing readWidth or readHeight later does not resize it.
        pixelBuffer = ByteBuffer.allocateDirect(readWidth * readHeight * 4);
    }

    public final TimeRange timer;
    /**
     * Consulted only when once is true; it is set after the first read and cleared in release.
     */
    public boolean readDone = false;

    public int readWidth = 4;
    public int readHeight = 4;

    /**
     * Holds RGBA bytes from glReadPixels, row by row from the bottom-left corner.
     */
    public ByteBuffer pixelBuffer;
    public FramebufferTarget renderTarget;
    public TextureRenderer overlayFilter;
    public ClearColor clearColor = new ClearColor();

    @Override
    public void apply(SurfaceTexture surfaceTexture, long timeUs) {
        if (timer.contains(timeUs)) {
            if (!initialized) {
                prepare();
            }
            // True unless once is set and a read has already happened.
            if (!once || (once && !readDone)) {
                // Render into the small offscreen target, average its pixels and fill it with that color
                renderTarget.begin();
                // The base filter draws into renderTarget, whose contents are then read back and
                // replaced by a single-color clear.
                super.apply(surfaceTexture, timeUs);
                // clear resets the position to 0 so glReadPixels writes from the start of the
                // buffer.
                pixelBuffer.clear();
                GLES20.glReadPixels(0, 0, readWidth, readHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
                computeAverageColor();
                GLES20.glClearColor(clearColor.red, clearColor.green, clearColor.blue, clearColor.alpha);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                renderTarget.restore();

                // Marked only after the target holds the average, so the overlay below keeps
                // drawing that color on later frames.
                if (once) {
                    readDone = true;
                }
            }
            // Runs on every in-window frame, including frames where no read happened.
            overlayFilter.apply(null, timeUs);
        } else if (timeUs > timer.getEnd() && initialized) {
            release();
        }
    }

    @Override
    public void draw(final int[] textures, int textureCount, long timeUs) {
        // The draw path renders the input through the base filter, without the averaging step.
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
    public void prepare() {
        super.prepare();
        // Built at 4x4 before the overlay, because the overlay's constructor takes its texture id.
        if (renderTarget == null) {
            renderTarget = new FramebufferTarget();
            renderTarget.setSize(readWidth, readHeight);
            renderTarget.initialize();
        }
        if (overlayFilter == null) {
            overlayFilter = new TextureRenderer(renderTarget.getTextureId(), false, false);
            overlayFilter.setup(viewWidth, viewHeight, width, height);
        }
    }

    @Override
    public void release() {
        super.release();
        if (renderTarget != null) {
            renderTarget.release();
            renderTarget = null;
        }
        if (overlayFilter != null) {
            overlayFilter.release();
            overlayFilter = null;
        }
        // Resetting this lets a once-filter read again after it is prepared anew.
        if (once) {
            readDone = false;
        }
    }

    public final void computeAverageColor() {
        // rewind returns the position to 0 so that get copies from the start.
        pixelBuffer.rewind();

        int size = readWidth * readHeight;
        byte[] byteColors = new byte[size * 4];
        pixelBuffer.get(byteColors);

        int totalR = 0, totalG = 0, totalB = 0, totalA = 0;

        for (int i = 0; i < size; ++i) {
            int offset = i * 4;
            // Masking with 0xff reads each byte as 0 to 255 rather than as a signed value. Each
            // sum stays small, at most 16 * 255 = 4080.
            totalR += byteColors[offset] & 0xff;
            totalG += byteColors[offset + 1] & 0xff;
            totalB += byteColors[offset + 2] & 0xff;
            totalA += byteColors[offset + 3] & 0xff;
        }

        // totalR / size is integer division, so the average truncates before scaling to 0..1. A
        // red total of 2000 over 16 pixels gives 125, and 125/255f is about 0.49.
        clearColor.set(
                totalR / size / 255f,
                totalG / size / 255f,
                totalB / size / 255f,
                totalA / size / 255f
        );
    }
}
