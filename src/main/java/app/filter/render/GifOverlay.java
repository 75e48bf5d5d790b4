/*
 * Draws an animated GIF as a textured quad over the frame during a fixed time window, advancing
 * GIF frames from the playback clock. The outer filter sets up the same pass-through shader and
 * camera, model, texture-transform and UV variables as a still overlay, plus an inner texture
 * variable that decodes the GIF with GifTexImage2D and uploads the current frame into a GL
 * texture. Draw calls prepare GL resources when time enters the window and release them once it
 * passes the end. seekToTime forwards to the inner texture, so the next apply restarts frame
 * timing from the seeked frame, and blending is enabled around each draw.
 */
package app.filter.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import androidx.annotation.NonNull;

import app.gl.util.GlUtil;
import app.gl.util.TextureUnitCounter;
import app.gl.shader.CameraUniform;
import app.gl.shader.DirectUvAttribute;
import app.gl.shader.Matrix4Uniform;
import app.gl.shader.ShaderVariable;
import app.gl.callback.TimeRange;
import app.gl.callback.TimedFunction;

import com.dalveren.sz.math.SSZMatrix4;
import pl.droidsonroids.gif.GifOptions;
import pl.droidsonroids.gif.GifTexImage2D;
import pl.droidsonroids.gif.InputSource;
import java.util.concurrent.TimeUnit;

public class GifOverlay extends GlFilterBase {
    public final TimeRange timeRange;

    public GifOverlay(long startMs, long endMs, String gifFile, float[] vertex, int mirror) {
        this(startMs, endMs, gifFile, vertex, mirror, null);
    }

    public GifOverlay(long startMs, long endMs, String gifFile, float[] vertex, int mirror, TimedFunction<SSZMatrix4> modelMatrix) {
        super(null,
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
                "precision mediump float;\n"
                + "varying vec2 v_texCoord;\n"
                + "uniform sampler2D u_texture;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(u_texture, v_texCoord);\n"
                + "}\n",
                false);

        // Stored in microseconds to match draw timestamps; startMs 2000 becomes 2000000.
        timeRange = new TimeRange(TimeUnit.MILLISECONDS.toMicros(startMs), TimeUnit.MILLISECONDS.toMicros(endMs));

        // Add and update uniform variables.
        addVariable(new CameraUniform("u_cameraMatrix", false, mirror));
        ShaderVariable<SSZMatrix4> modelMatrixVar = new Matrix4Uniform("u_modelMatrix");
        modelMatrixVar.setCallback(modelMatrix);
        addVariable(modelMatrixVar);
        addVariable(new Matrix4Uniform("u_stMatrix", false));
        // Assigned inline so seekToTime can reach the texture variable after construction.
        addVariable(gifTexture = new GifUniformTexture("u_texture", gifFile, timeRange.getStart(), timeRange.getEnd()));
        addVariable(new DirectUvAttribute("a_texCoord", "a_position", false, vertex));
    }

    public GifUniformTexture gifTexture;

    @Override
    public void draw(SurfaceTexture st, long currentUs) {
        // Before the window nothing is drawn; past its end the texture and decoder are released,
        // and re-entering the window prepares them again.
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
    public void seekToTime(long timeInUs) {
        // Only the GIF frame position moves; the time window and the prepared state are left as
        // they are.
        if (gifTexture != null) {
            gifTexture.seekToTime(timeInUs);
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
        // Source color is added unscaled, so GIF pixels are expected with alpha already applied;
        // restoreState turns blending off again.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    //-------------------------------------------------------------------------------------------------------------
    public class GifUniformTexture extends ShaderVariable<Integer> {

        @NonNull
        @Override
        public String toString() {
            return "SSZUniformGifTexture:" + name + ", ,the textureId:" + textureId;
        }

        /*
         * the texture path
         */
        public final String filePath;

        /*
         * Holds the texture handle
         */
        public int textureId;

        /*
         * Texture unit the texture is bound to while drawing.
         */
        public int activeUnit;

        /*
         * True if the texture id is supplied from outside instead of being created here.
         */
        public boolean isGiFile;

        /**
         * Starts with value 0 and keeps only the path; decoding waits until link.
         */
        public GifUniformTexture(String name, String filePath, long startTime, long endTime) {
            super(name, 0);
            this.filePath = filePath;
        }

        @Override
        public void onTextureUnit(int textureUnit) {
            // For an externally supplied texture, the value passed in is taken as the texture id
            // itself, matching how ShaderFilterChain passes each texture id to onTextureUnit.
            if (isGiFile) {
                textureId = textureUnit;
            }
        }

        @Override
        public void unbind() {
            // Rebinds the unit recorded in apply and hands it back by decrementing the shared
            // counter, so every apply must be followed by exactly one unbind.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + activeUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            TextureUnitCounter.count--;
        }

        @Override
        public int link(int program, int filterCode, int width0, int height0, int width1, int height1, boolean selfInitialize) {
            // The flag decides ownership: only when the texture is not supplied from outside is
            // the GIF decoded and a texture id generated; otherwise the current id is returned
            // unchanged.
            location = GLES20.glGetUniformLocation(program, name);
            isGiFile = selfInitialize;
            if (!selfInitialize) {
                // If decoding throws, no image is assigned, and on a first link the null branch
                // below sets frameCount to 0.
                try {
                    GifOptions gifOptions = new GifOptions();
                    gifImage = new GifTexImage2D(new InputSource.FileSource(filePath), gifOptions);
                } catch (Exception e) {
                }
                if (gifImage != null) {
                    frameCount = gifImage.getNumberOfFrames();

                } else {
                    frameCount = 0;
                }
                // Negative frame and base time mark timing as unset, so the next apply uploads a
                // frame and starts its clock.
                currentFrame = -1;
                frameBaseTime = -1;
                textureId = GlUtil.generateTextureId();
            }
            return textureId;
        }

        /**
         * Decoder for the GIF; when null, apply binds the texture without uploading frames.
         */
        public GifTexImage2D gifImage = null;

        public int frameCount;

        /**
         * Display time of currentFrame in microseconds, converted from the GIF's millisecond
         * value.
         */
        public long frameDuration;

        /**
         * Index of the frame last uploaded or sought; -1 forces a fresh upload on the next apply.
         */
        public int currentFrame = 0;

        /**
         * Playback time in microseconds at which currentFrame began showing; -1 means timing must
         * restart.
         */
        public long frameBaseTime;

        @Override
        public void release() {
            // Deletes the GL texture only when this variable created it; an outside id is just
            // forgotten, and textureId becomes -1 either way.
            if (textureId != -1 && !isGiFile) {
                int[] textures = new int[1];
                textures[0] = textureId;
                GLES20.glDeleteTextures(1, textures, 0);
                textureId = -1;
            } else {
                textureId = -1;
            }
            currentFrame = -1;
            frameBaseTime = -1;
            if (gifImage != null) {
                // Frees the decoder's resources through the GIF library's recycle call.
                gifImage.recycle();
            }
        }

        @Override
        public void apply(SurfaceTexture st, long currentUs) {
            // Bind the texture handle to the 2D texture target.
            activeUnit = TextureUnitCounter.count;
            // The unit comes from a counter shared by all texture variables, so each texture in
            // one draw gets its own unit; every exit path increments it after use.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + activeUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

            if (gifImage == null) {
                // Without a decoded GIF the bound texture is sampled as is, with no frame upload.
                GLES20.glUniform1i(location, activeUnit);
                TextureUnitCounter.count++;
                return;
            }

            // First apply after link, release or seek: upload the current frame, at least frame 0,
            // and let its display time start now.
            if (currentFrame < 0 || frameBaseTime < 0) {
                currentFrame = Math.max(currentFrame, 0);
                gifImage.seekToFrame(currentFrame);
                gifImage.glTexImage2D(GLES20.GL_TEXTURE_2D, 0);
                frameBaseTime = currentUs;
                frameDuration = TimeUnit.MILLISECONDS.toMicros(gifImage.getFrameDuration(currentFrame));
            }

            // Steps through as many frames as the elapsed time covers, wrapping to 0 past the
            // last; with 100 ms frames, frameBaseTime 0 and currentUs 250000, it advances twice,
            // ending on frame 2.
            int lastFrame = currentFrame;
            int timeOffset = 0;
            while ((currentUs - frameBaseTime) >= (frameDuration + (long) timeOffset)) {
                currentFrame++;
                if (currentFrame >= frameCount) {
                    currentFrame = 0;
                }
                int curDuration = gifImage.getFrameDuration(currentFrame);
                timeOffset += TimeUnit.MILLISECONDS.toMicros(curDuration);
            }

            // A new frame is sought and uploaded only when the index changed, and its display time
            // is counted from this call rather than from when it was due.
            if (lastFrame != currentFrame) {
                gifImage.seekToFrame(currentFrame);
                frameBaseTime = currentUs;
                frameDuration = TimeUnit.MILLISECONDS.toMicros(gifImage.getFrameDuration(currentFrame));
                gifImage.glTexImage2D(GLES20.GL_TEXTURE_2D, 0);
            }

            // Tell the texture uniform sampler to use this texture in the prepared unit.
            GLES20.glUniform1i(location, activeUnit);
            // Claims the unit used above; unbind gives it back.
            TextureUnitCounter.count++;
        }

        public void seekToTime(long timeInUs) {
            if (null != gifImage) {
                frameBaseTime = -1;
                // Maps the time onto one loop of the GIF and picks a frame by proportion, as if
                // all frames lasted equally long: 1000 ms total, 10 frames and timeInUs 2350000
                // give 350000 of 1000000, ratio 0.35, frame 3.
                long gifTotalTime = TimeUnit.MILLISECONDS.toMicros(gifImage.getDuration());
                int frameTotals = gifImage.getNumberOfFrames();
                float ratio = (timeInUs % gifTotalTime) * 1.0f / gifTotalTime;
                int seekFrameIndex = (int) (ratio * frameTotals);
                gifImage.seekToFrame(seekFrameIndex);
                // Clearing frameBaseTime above makes the next apply upload this frame and restart
                // its timing.
                currentFrame = seekFrameIndex;
            }
        }
    }
}
