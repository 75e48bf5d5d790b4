/*
 * Blurs the frame during a time window. It renders the frame into a framebuffer one eighth of the
 * filter size, runs two offset passes between two framebuffers, and draws the result through a
 * composite filter. prepare sizes and builds the framebuffers and helper filters only while they
 * are null, and release frees and nulls them, so leaving and re-entering the window rebuilds them.
 * The horizontal framebuffer serves twice: first as the downscaled target, then as the target of
 * the vertical pass, whose texture the composite draws.
 */
package app.filter.render;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import app.gl.callback.TimeRange;
import app.gl.shader.CameraUniform;
import app.gl.shader.Matrix4Uniform;
import app.gl.shader.TextureUniform;
import app.gl.shader.UvPosAttribute;
import app.render2.FramebufferTarget;

import java.util.concurrent.TimeUnit;

public class BlurFilter extends GlFilterBase {
    public final TimeRange timer;

    /**
     * Only the OES case registers u_texture here; for 2D input, setBitmap adds it. UvPosAttribute
     * supplies position and texture coordinates, with 1 as its last argument.
     */
    public BlurFilter(long timeStart, long timeEnd, boolean oes) {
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
        addVariable(new Matrix4Uniform("u_modelMatrix"));
        addVariable(new Matrix4Uniform("u_stMatrix", oes));
        addVariable(new UvPosAttribute("a_texCoord", "a_position", oes, 1));
        if (oes) {
            addVariable(new TextureUniform("u_texture", oes));
        }
    }

    /**
     * Created in prepare at blurWidth by blurHeight; their textures are read by the offset and
     * composite filters.
     */
    public FramebufferTarget horizontalFbo;
    public FramebufferTarget verticalFbo;
    public CombineFilter compositeFilter;
    public OffsetFilter offsetFilter;

    /**
     * One eighth of the filter size, rounded down to even, and recomputed on every prepare.
     */
    public int blurWidth;
    public int blurHeight;

    @Override
    public void apply(SurfaceTexture surfaceTexture, long timeUs) {
        // Each pass draws between begin and restore of its target. The order matters, because each
        // pass reads the texture the previous one wrote.
        if (timer.contains(timeUs)) {
            if (!initialized) {
                prepare();
            }

            // Downscaled render, then a horizontal and a vertical pass, then composite
            horizontalFbo.begin();
            super.apply(surfaceTexture, timeUs);
            horizontalFbo.restore();

            verticalFbo.begin();
            offsetFilter.setInput(horizontalFbo.getTextureId());
            // A step of one texel along x in the downscaled target, for example 1/134 for a target
            // 134 wide.
            offsetFilter.setStep(1f / blurWidth, 0);
            offsetFilter.apply(null, timeUs);
            verticalFbo.restore();

            // The first target is reused for the vertical pass, because by now the horizontal
            // result sits in verticalFbo.
            horizontalFbo.begin();
            offsetFilter.setInput(verticalFbo.getTextureId());
            offsetFilter.setStep(0, 1f / blurHeight);
            offsetFilter.apply(null, timeUs);
            horizontalFbo.restore();

            // The final texture is handed to the composite each frame, which was set up with the
            // view and filter sizes.
            compositeFilter.setInput(horizontalFbo.getTextureId());
            compositeFilter.apply(null, timeUs);
        } else if (timeUs > timer.getEnd() && initialized) {
            release();
        }
    }

    /**
     * draw only delegates to the base filter inside the window; the framebuffer passes run only
     * from apply.
     */
    @Override
    public void draw(final int[] textures, int textureCount, long timeUs) {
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
    public void release() {
        // Base resources are released first, then each helper; nulling them lets the next prepare
        // create fresh ones.
        super.release();
        if (horizontalFbo != null) {
            horizontalFbo.release();
            horizontalFbo = null;
        }
        if (verticalFbo != null) {
            verticalFbo.release();
            verticalFbo = null;
        }
        if (compositeFilter != null) {
            compositeFilter.release();
            compositeFilter = null;
        }
        if (offsetFilter != null) {
            offsetFilter.release();
            offsetFilter = null;
        }
    }

    @Override
    public void prepare() {
        super.prepare();
        // A width of 1080 gives 135, which is aligned down to 134.
        blurWidth = alignToEven(width / 8);
        blurHeight = alignToEven(height / 8);
        if (horizontalFbo == null) {
            horizontalFbo = new FramebufferTarget();
            horizontalFbo.setSize(blurWidth, blurHeight);
            horizontalFbo.initialize();
        }
        if (verticalFbo == null) {
            verticalFbo = new FramebufferTarget();
            verticalFbo.setSize(blurWidth, blurHeight);
            verticalFbo.initialize();
        }
        if (offsetFilter == null) {
            offsetFilter = new OffsetFilter();
            offsetFilter.setup(viewWidth, viewHeight, width, height);
        }
        // Built after horizontalFbo exists, because its constructor takes that target's texture
        // id.
        if (compositeFilter == null) {
            compositeFilter = new CombineFilter(horizontalFbo.getTextureId());
            compositeFilter.setup(viewWidth, viewHeight, width, height);
        }
    }

    /**
     * Drops the low bit of a non-negative x: 135 becomes 134, and 134 stays 134.
     */
    public final int alignToEven(int x) {
        return x - x % 2;
    }

    /**
     * Supplies the 2D texture for non-OES input: the bitmap when one is given, otherwise a plain
     * 2D texture uniform.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            addVariable(new TextureUniform("u_texture", bitmap));
        } else {
            addVariable(new TextureUniform("u_texture", false));
        }
    }
}
