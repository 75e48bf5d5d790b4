/*
 * Renders player video on a GLSurfaceView's GL thread, with this view as its own Renderer.
 * setPlayer queues creation of a texture, SurfaceTexture and Surface on the GL thread and hands
 * the Surface to the player on the main looper. Each decoded frame requests a render, and
 * onDrawFrame latches it and passes the texture and its matrices to GlRenderer. Size, mode and
 * rotation setters store fields and queue updateProjectionMatrices, which allows drawing once the
 * video size is known; a requested snapshot is read back after drawing.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;

import androidx.annotation.Nullable;

import app.render2.Effect;

import app.ui.BitmapCallback;

import com.google.android.exoplayer2.video.VideoFrameMetadataListener;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ExoPlayer;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import video.gl.render.GlRenderer;

import app.gl.util.GlUtil;

public class GlVideoView extends GLSurfaceView implements GLSurfaceView.Renderer, RenderView, VideoFrameMetadataListener {
    public Surface surface;
    public ExoPlayer.VideoComponent player;
    public GlRenderer renderer;

    public SurfaceTexture surfaceTexture;
    /**
     * A value of -1 means no texture yet; initSurfaceTexture deletes any earlier texture before
     * making a new one.
     */
    public int textureId = -1;
    /**
     * Refilled each frame from the SurfaceTexture's transform.
     */
    public float[] texMatrix = new float[16];
    public float[] rotationMatrix = new float[16];
    public float[] projectionMatrix = new float[16];
    public float[] renderRotationMatrix = new float[16];
    public float[] layoutMatrix = new float[16];
    public int frameWidth;
    public int frameHeight;
    public int viewWidth;
    public int viewHeight;
    public int rotation;
    public int renderMode;
    public int renderRotation;
    /**
     * Gates onDrawFrame: updateProjectionMatrices sets it once the frame size is positive, and
     * releaseSurface clears it.
     */
    public boolean frameReady = false;
    /**
     * Passed into drawFrame and reset after every draw that reaches captureSnapshot.
     */
    public boolean snapshotRequested;
    public BitmapCallback snapshotCallback;
    public volatile long presentationTimeUs;

    public GlVideoView(Context context) {
        this(context, null);
    }

    public GlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new GlRenderer();

        setEGLContextClientVersion(2);
        setRenderer(this);
        // dispatches to GLSurfaceView's setRenderMode(int)
        super.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void setOverlayText(final String text, final boolean isMirror) {
        if (renderer != null) {
            renderer.setOverlayText(text, isMirror);
        }
    }

    @Override
    public void setHidden(boolean hidden) {
        // Releases the player's Surface whether hiding or showing, so drawing stays off until
        // setVideoSize brings a new size and setPlayer builds a new Surface.
        releaseSurface();
        if (hidden) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onVideoFrameAboutToBeRendered(
            long playTimeUs, long pendingTimeUs, Format frameInfo, @Nullable MediaFormat mediaFormat) {
        this.presentationTimeUs = playTimeUs;
    }

    /**
     * Stores the source video size and rotation degrees.
     */
    @Override
    public void setVideoSize(final int width, final int height,
                             final int unAppliedRotationDegrees) {
        // A quarter-turn swaps the axes: 1280x720 at 270 degrees becomes 720 wide and 1280 high.
        if (unAppliedRotationDegrees == 90 || unAppliedRotationDegrees == 270) {
            frameWidth = height;
            frameHeight = width;
        } else {
            frameWidth = width;
            frameHeight = height;
        }
        this.rotation = unAppliedRotationDegrees;
        queueProjectionUpdate();
    }

    /**
     * Runs on the GL thread, where textures can be deleted and generated. It releases any earlier
     * Surface, SurfaceTexture and texture first so repeated setPlayer calls do not pile them up.
     */
    public final void initSurfaceTexture() {
        if (surface != null) {
            surface.release();
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        textureId = GlUtil.generateTextureId();
        surfaceTexture = new SurfaceTexture(textureId);
        surface = new Surface(surfaceTexture);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // With RENDERMODE_WHEN_DIRTY, this request is what makes onDrawFrame run for each
                // new frame.
                requestRender();
            }
        });
        // The Surface is handed to the player from the main looper rather than from the GL thread,
        // reading player when the task runs.
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.setVideoSurface(surface);
                }
            }
        });
    }


    /**
     * Zeroing the frame size makes updateProjectionMatrices return early until setVideoSize
     * supplies new dimensions.
     */
    public final void releaseSurface() {
        if (surface != null) {
            surface.release();
            surface = null;
            frameWidth = 0;
            frameHeight = 0;
            frameReady = false;
        }
    }

    public final void queueProjectionUpdate() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                updateProjectionMatrices();
            }
        });
    }

    /**
     * Must run on the GL thread; it returns without any change until a positive frame size is
     * known.
     */
    public final void updateProjectionMatrices() {
        if (frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        this.renderer.updateFrameSize(frameWidth, frameHeight);
        frameReady = true;
        float videoAspectRatio = frameWidth / (float) frameHeight;
        android.opengl.Matrix.setIdentityM(projectionMatrix, 0);
        android.opengl.Matrix.setIdentityM(renderRotationMatrix, 0);
        android.opengl.Matrix.setIdentityM(rotationMatrix, 0);
        // Undoes the video's own rotation by turning the opposite way around the z axis.
        android.opengl.Matrix.rotateM(rotationMatrix, 0, -rotation, 0, 0, 1);
        float viewRatio = (float) viewWidth / viewHeight;

        // Only 270 turns the output and inverts the view ratio; any other renderRotation leaves
        // renderRotationMatrix as the identity.
        if (renderRotation == 270) {
            android.opengl.Matrix.rotateM(renderRotationMatrix, 0, renderRotation, 0, 0, 1);
            viewRatio = 1f / viewRatio;
        }
        boolean isPortrait;
        // Mode 0 enlarges the ortho range on the axis where the video overflows the view. A 16:9
        // video (1.78) in a 9:16 view (0.5625) gives scaleWidth of about 3.16, so a quad spanning
        // -1..1 covers about a third of the view width.
        if (renderMode == 0) {
            if (videoAspectRatio > viewRatio) {//video wider than view
                float scaleWidth = videoAspectRatio / viewRatio;
                android.opengl.Matrix.orthoM(projectionMatrix, 0, -scaleWidth, scaleWidth, -1.0f, 1.0f, -1.0f, 1.0f);
                isPortrait = false;
            } else {//video narrower than view
                float scaleHeight = viewRatio / videoAspectRatio;
                android.opengl.Matrix.orthoM(projectionMatrix, 0, -1.0f, 1.0f, -scaleHeight, scaleHeight, -1.0f, 1.0f);
                isPortrait = true;
            }
            android.opengl.Matrix.setIdentityM(layoutMatrix, 0);
            // Together, the two translations give T(+0.5) times P times T(-0.5), so the scaling
            // pivots on 0.5 along the scaled axis instead of on the origin.
            android.opengl.Matrix.translateM(layoutMatrix, 0, isPortrait ? 0f : -0.5f, isPortrait ? -0.5f : 0f, 0);
            android.opengl.Matrix.multiplyMM(projectionMatrix, 0, projectionMatrix, 0, layoutMatrix, 0);
            android.opengl.Matrix.setIdentityM(layoutMatrix, 0);
            android.opengl.Matrix.translateM(layoutMatrix, 0, isPortrait ? 0f : 0.5f, isPortrait ? 0.5f : 0f, 0);
            android.opengl.Matrix.multiplyMM(projectionMatrix, 0, layoutMatrix, 0, projectionMatrix, 0);
        } else if (renderMode == 1) {
            android.opengl.Matrix.setIdentityM(layoutMatrix, 0);
            if (videoAspectRatio > viewRatio) {//video wider than view
                float scaleHeight = videoAspectRatio / viewRatio;
                android.opengl.Matrix.orthoM(layoutMatrix, 0, -1.0f, 1.0f, -scaleHeight, scaleHeight, -1.0f, 1.0f);
            } else {//video narrower than view
                float scaleWidth = viewRatio / videoAspectRatio;
                android.opengl.Matrix.orthoM(layoutMatrix, 0, -scaleWidth, scaleWidth, -1.0f, 1.0f, -1.0f, 1.0f);
            }

            android.opengl.Matrix.multiplyMM(renderRotationMatrix, 0, renderRotationMatrix, 0, layoutMatrix, 0);
        }
    }


    @Override
    public void onDrawFrame(GL10 gl) {
        // Until a frame size is known, only a black clear is drawn and the SurfaceTexture is not
        // touched.
        if (frameReady) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            // Latches the newest frame; the transform must be read after this call to match that
            // frame.
            this.surfaceTexture.updateTexImage();
            this.surfaceTexture.getTransformMatrix(this.texMatrix);
            this.renderer.setTexMatrix(this.texMatrix);
            this.renderer.setRotationMatrix(this.rotationMatrix);
            this.renderer.setProjectionMatrix(this.projectionMatrix);
            this.renderer.setRenderRotationMatrix(this.renderRotationMatrix);
            this.renderer.drawFrame(this.textureId, this.presentationTimeUs, this.snapshotRequested);
            captureSnapshot();
        } else {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }
    }

    /**
     * Runs on the GL thread right after drawFrame, so readPixels sees this frame. It builds a
     * frameWidth by frameHeight bitmap, flips it and posts it to the main thread, where the
     * callback is cleared after one delivery; the request is reset even when no callback is set.
     */
    public final void captureSnapshot() {
        if (!snapshotRequested) {
            return;
        }
        if (snapshotCallback != null) {
            IntBuffer frameBuffer = renderer.readPixels();
            Bitmap bmp = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(frameBuffer);
            ((Buffer) frameBuffer).position(0);
            // GL rows are bottom-up, flip vertically
            Matrix matrix = new Matrix();
            matrix.setScale(1, -1);
            Bitmap rotateBitmap = Bitmap.createBitmap(bmp, 0, 0, frameWidth, frameHeight, matrix, false);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (snapshotCallback != null) {
                        snapshotCallback.onBitmap(rotateBitmap);
                    }
                    snapshotCallback = null;
                }
            });
        }
        snapshotRequested = false;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        renderer.updateViewSize(width, height);
        this.viewWidth = width;
        this.viewHeight = height;
        updateProjectionMatrices();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GLES20.GL_DITHER);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        this.renderer.initialize(this.getContext().getApplicationContext());
    }

    @Override
    public void setPlayer(ExoPlayer.VideoComponent player) {
        // The metadata listener supplies presentationTimeUs; the texture is built later on the GL
        // thread, which then hands the Surface to this player.
        this.player = player;
        player.setVideoFrameMetadataListener(GlVideoView.this);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                initSurfaceTexture();
            }
        });

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
        // Release and sticker updates go through RenderCommands, while overlay text goes straight
        // to the renderer.
        RenderCommands.release(this);
    }

    @Override
    public void setRenderMode(int renderMode) {
        // An unchanged value skips the queued recompute.
        if (renderMode == this.renderMode) {
            return;
        }
        this.renderMode = renderMode;
        queueProjectionUpdate();
    }

    @Override
    public void setRenderRotation(int renderRotation) {
        if (renderRotation == this.renderRotation) {
            return;
        }
        this.renderRotation = renderRotation;
        queueProjectionUpdate();
    }

    @Override
    public void setStickerRenders(List<Effect> segments) {
        RenderCommands.setStickerRenders(this, segments);
    }
}
