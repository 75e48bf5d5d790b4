/*
 * Drives video onto an Android Surface through its own EGL context on a dedicated HandlerThread.
 * Setters update shared fields under lock and post layout work to that thread. DrawTask runs there
 * to build the EGL surface and draw a first frame, and lets SurfaceTextureHolder create the
 * texture, SurfaceTexture and Surface that a waiting player decodes into. Each frame the
 * SurfaceTexture reports is drawn by drawLatestFrame, stamped with the play time from the player's
 * metadata callback. release tears everything down and waits, while releaseEglSurface drops only
 * the window surface so a later one can be attached.
 */
package app.render;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.Nullable;

import app.render2.Effect;

import app.thread.ThreadUtils2;

import com.google.android.exoplayer2.video.VideoFrameMetadataListener;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ExoPlayer;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import video.gl.render.TemplateVideoRenderer;

import app.gl.util.GlUtil;

import egl.EglBase;

public class EglVideoRenderer implements VideoFrameMetadataListener {
    /**
     * Posted to the render thread whenever a target is set or a render is requested; it builds an
     * EGL surface only when none exists.
     */
    public final DrawTask drawTask = new DrawTask();
    public final SurfaceTextureHolder textureHolder = new SurfaceTextureHolder();
    @Nullable
    public EglBase eglBase;
    /**
     * Set when a player is attached so the next DrawTask skips redrawing the old texture;
     * drawPendingFrame and releaseEglSurface set it back to false.
     */
    public boolean pendingDraw = false;
    /**
     * Handler on the render thread's looper; release sets it to null, after which requestRender
     * and postToRenderThread post nothing.
     */
    public Handler renderHandler;
    /**
     * Guards renderHandler and the size, mode and rotation fields that callers write from other
     * threads.
     */
    public final Object lock = new Object();
    public final TemplateVideoRenderer overlayRenderer = new TemplateVideoRenderer();

    /**
     * Play time in microseconds of the frame about to be rendered, written by the player's
     * metadata callback and read on the render thread when drawing.
     */
    public volatile long presentationTimeUs;

    public int viewWidth;
    public int viewHeight;
    /**
     * Frame size with the rotation already applied, so width and height are the ones seen on
     * screen.
     */
    public int frameWidth;
    public int frameHeight;
    public int rotation;
    public int renderMode;
    public int renderRotation;

    /**
     * Starts the render thread at once; the thread name is the given prefix followed by
     * EglRenderer.
     */
    public EglVideoRenderer(String name) {
        HandlerThread renderThread = new HandlerThread(name + "EglRenderer");
        renderThread.start();
        renderHandler = new Handler(renderThread.getLooper());

        if (eglBase == null) {
            eglBase = EglBase.create();
        }
    }

    public void setRenderMode(int mode) {
        synchronized (lock) {
            // An unchanged value returns without posting a layout update.
            if (mode == this.renderMode) {
                return;
            }
            this.renderMode = mode;
            updateOverlayLayout();
        }
    }

    public void setRenderRotation(int rotation) {
        synchronized (lock) {
            if (rotation == this.renderRotation) {
                return;
            }
            this.renderRotation = rotation;
            updateOverlayLayout();
        }
    }


    public void setStickerRenders(List<Effect> segments) {
        if (overlayRenderer != null) {
            overlayRenderer.setTemplateSegments(segments);
        }
    }

    public void setVideoSize(int frameWidth, int frameHeight, int rotationDegrees) {
        synchronized (lock) {
            // A quarter-turn swaps the axes: 1920x1080 at 90 degrees stores 1080 wide and 1920
            // high, while rotation keeps the raw 90.
            if (rotationDegrees == 90 || rotationDegrees == 270) {
                this.frameWidth = frameHeight;
                this.frameHeight = frameWidth;
            } else {
                this.frameWidth = frameWidth;
                this.frameHeight = frameHeight;
            }
            this.rotation = rotationDegrees;
            updateOverlayLayout();
        }

    }

    /**
     * The posted task reads the fields when it runs on the render thread, not when it is posted,
     * so several quick setter calls all configure with the latest values.
     */
    public final void updateOverlayLayout() {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                if (overlayRenderer != null) {
                    // The overlay gets the sum of video and render rotation without reducing it
                    // modulo 360, so 90 plus 270 passes 360.
                    overlayRenderer.configureLayout(frameWidth, frameHeight, viewWidth, viewHeight, renderMode, rotation + renderRotation);
                }
            }
        });
    }

    @Override
    public void onVideoFrameAboutToBeRendered(
            long playTimeUs, long pendingTimeUs, Format frameInfo, @Nullable MediaFormat mediaFormat) {
        // Only the play time is kept; the format arguments are ignored.
        this.presentationTimeUs = playTimeUs;
    }


    /**
     * Must run on the render thread with the EGL context current; does nothing while there is no
     * EGL surface.
     */
    public final void clearSurface(float r, float g, float b, float a) {
        if (eglBase != null && eglBase.hasSurface()) {
            Log.d("SSZVideoPlayerEgl", "clearSurface");
            GLES20.glClearColor(r, g, b, a);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            eglBase.swapBuffers(-1L);
        }
    }

    public void setSurface(@Nullable Surface surface) {
        // A null surface leaves DrawTask with nothing to build until another surface is set.
        drawTask.setTarget(surface);
        requestRender();
    }

    public void requestRender() {
        synchronized (lock) {
            if (renderHandler != null) {
                // The same DrawTask instance can be queued several times; every run after the
                // first returns early while the EGL surface exists.
                renderHandler.post(drawTask);
            }
        }
    }

    public void setViewSize(int width, int height) {
        synchronized (lock) {
            viewWidth = width;
            viewHeight = height;
            updateOverlayLayout();
        }
    }

    public void postToRenderThread(Runnable runnable) {
        synchronized (lock) {
            if (renderHandler != null) {
                renderHandler.post(runnable);
            }
        }
    }

    /**
     * Blocks the caller until teardown has run on the render thread, so it must not be called from
     * that thread; a second call finds renderHandler null and returns.
     */
    public void release() {
        Log.d("SSZVideoPlayerEgl", "Releasing.");
        final CountDownLatch latch = new CountDownLatch(1);
        synchronized (lock) {
            if (renderHandler == null) {
                Log.d("SSZVideoPlayerEgl", "Already released");
                return;
            }
            // Clearing the target first stops any DrawTask still queued from building a new EGL
            // surface.
            drawTask.setTarget(null);
            // Posted at the front so teardown runs ahead of queued draws; the overlay and texture
            // are freed while the context is still current, before EGL itself is released.
            renderHandler.postAtFrontOfQueue(() -> {
                        if (overlayRenderer != null) {
                            overlayRenderer.release();
                        }
                        if (textureHolder != null) {
                            textureHolder.release();
                        }
                        if (eglBase != null) {
                            Log.d("SSZVideoPlayerEgl", "eglBase detach and release.");
                            eglBase.detachCurrent();
                            eglBase.release();
                            eglBase = null;
                        }
                        Log.d("MORGAN", "eglBase destory");
                        latch.countDown();
                    }
            );

            final Looper renderLooper = renderHandler.getLooper();
            // Quitting is posted at the back, so tasks already queued drain before the thread
            // stops.
            renderHandler.post(() -> {
                Log.d("SSZVideoPlayerEgl", "Quitting render thread.");
                renderLooper.quit();
            });
            // From here on, requestRender and postToRenderThread drop their work.
            renderHandler = null;
        }
        ThreadUtils2.awaitUninterruptibly(latch);
        Log.d("SSZVideoPlayerEgl", "Releasing done.");
    }

    /**
     * Keeps the EGL context and drops only its window surface. completionCallback runs on the
     * render thread, or at once on the caller's thread if the renderer is already released.
     */
    public void releaseEglSurface(final Runnable completionCallback) {
        Log.d("MORGAN", "before releaseEglSurfce");
        pendingDraw = false;
        drawTask.setTarget(null);
        if (renderHandler != null) {
            renderHandler.postAtFrontOfQueue(() -> {
                Log.d("MORGAN", "renderThreadHandler before remove");
                synchronized (lock) {
                    if (renderHandler != null) {
                        // Discards every queued draw and layout update before the surface goes
                        // away.
                        renderHandler.removeCallbacksAndMessages(null);
                    }
                }
                Log.d("MORGAN", "renderThreadhandler after remove");
                if (eglBase != null) {
                    eglBase.detachCurrent();
                    eglBase.releaseSurface();
                }
                Log.d("SSZVideoPlayerEgl", "eglBase.releaseSurface");
                completionCallback.run();
            });
        } else {
            completionCallback.run();
        }
    }


    /**
     * Called for each frame the SurfaceTexture reports.
     */
    public final void drawLatestFrame() {
        if (eglBase == null || !eglBase.hasSurface()) {
            Log.d("SSZVideoPlayerEgl", "Dropping frame - No surface");
            // With no surface the frame stays unlatched; the flag makes the next DrawTask call
            // updateTexImage so that queued frame is consumed.
            drawTask.setUpdateTexture(true);
            return;
        }
        GLES20.glClearColor(0, 0, 0, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        if (overlayRenderer != null && textureHolder.isReady()) {
            // updateTexImage latches the newest decoded frame into the texture before the overlay
            // renderer draws it.
            overlayRenderer.renderFrame(textureHolder.updateAndGetSurfaceTexture(), textureHolder.getTextureId(), presentationTimeUs);
        }

        eglBase.swapBuffers(-1L);
    }

    /**
     * Called by DrawTask right after an EGL surface is made. Unless a player was just attached, it
     * redraws the texture's current image without latching a new one, or clears to opaque black
     * when no texture exists yet; pendingDraw ends false in every case.
     */
    public final void drawPendingFrame() {
        if (eglBase != null && eglBase.hasSurface()) {
            if (!pendingDraw) {
                if (textureHolder.isReady()) {
                    GLES20.glClearColor(0, 0, 0, 1.0f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                    if (overlayRenderer != null) {
                        overlayRenderer.renderFrame(textureHolder.getSurfaceTexture(), textureHolder.getTextureId(), presentationTimeUs);
                    }
                    eglBase.swapBuffers(-1L);
                } else {
                    this.clearSurface(0, 0, 0, 1.0f);
                }
            }
        }
        pendingDraw = false;
    }

    public void setOverlayText(String text, boolean isMirror) {
        if (overlayRenderer != null) {
            overlayRenderer.setVideoPath(text, isMirror);
        }
    }

    /**
     * Registers for frame metadata. It gives the player a Surface now if the texture exists, or
     * else leaves the player with the holder so the texture is created and handed over on the
     * render thread.
     */
    public void setPlayer(ExoPlayer.VideoComponent player) {
        pendingDraw = true;
        player.setVideoFrameMetadataListener(this);
        if (textureHolder.isReady()) {
            // Clearing first detaches the player from its old Surface before createSurface
            // releases and replaces it.
            player.clearVideoSurface();
            player.setVideoSurface(textureHolder.createSurface());
        } else {
            textureHolder.setFrameListener(player);
            // If no EGL surface exists yet, this run does nothing; DrawTask runs the holder again
            // once it has made one, because frameListener is still set.
            postToRenderThread(textureHolder);
        }
    }

    public class DrawTask implements Runnable {

        @Nullable
        public Object target;
        /**
         * Set when a frame arrived while there was no surface; the next run consumes it.
         */
        public boolean updateTexture;

        public void setUpdateTexture(boolean updateTexture) {
            this.updateTexture = updateTexture;
        }

        public synchronized void setTarget(Object target) {
            this.target = target;
        }

        @Override
        public synchronized void run() {
            // Returns while an EGL surface exists, so a new target only takes effect after
            // releaseEglSurface or release removes the old one.
            if (target == null || eglBase == null || eglBase.hasSurface()) {
                return;
            }

            if (target instanceof Surface) {
                eglBase.createSurface((Surface) target);
            } else if (target instanceof SurfaceTexture) {
                eglBase.createSurface((SurfaceTexture) target);
            } else {
                throw new IllegalStateException("Invalid surface: " + target);
            }

            // The context must be current before shader setup and drawing.
            eglBase.makeCurrent();
            if (overlayRenderer != null) {
                overlayRenderer.initEffectShader();
            }
            drawPendingFrame();

            textureHolder.updateTextureIfNeeded(updateTexture);
            updateTexture = false;
            // a player is still waiting for its surface
            if (textureHolder.frameListener != null) {
                textureHolder.run();
            }
        }
    }

    public class SurfaceTextureHolder implements Runnable {

        @Nullable
        public SurfaceTexture surfaceTexture;
        @Nullable
        public ExoPlayer.VideoComponent frameListener;
        public Surface surface;
        public int textureId;

        /**
         * Deletes the GL texture, so it must run on the render thread with the context current;
         * the -1 left in textureId makes isReady false.
         */
        public void release() {
            if (textureId != -1) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = -1;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
            if (surface != null) {
                surface.release();
                surface = null;
            }
            frameListener = null;
        }

        /**
         * Releases the previous Surface and wraps the same SurfaceTexture again; the caller hands
         * the new one to the player.
         */
        public Surface createSurface() {
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(surfaceTexture);
            return surface;
        }

        public SurfaceTexture getSurfaceTexture() {
            return surfaceTexture;
        }

        public int getTextureId() {
            return textureId;
        }

        /**
         * Exceptions from updateTexImage are printed and swallowed, so drawing goes on with the
         * texture's previous image.
         */
        public SurfaceTexture updateAndGetSurfaceTexture() {
            if (surfaceTexture != null) {
                try {
                    surfaceTexture.updateTexImage();
                } catch (Throwable t) {
                    t.printStackTrace();
                }

            }
            return surfaceTexture;
        }


        public boolean isReady() {
            // textureId must be positive, so both the initial 0 and the -1 left by release count
            // as not ready.
            return surfaceTexture != null && textureId > 0 && surface != null;
        }

        public void setFrameListener(ExoPlayer.VideoComponent frameListener) {
            this.frameListener = frameListener;
        }

        public void updateTextureIfNeeded(boolean force) {
            if (force) {
                surfaceTexture.updateTexImage();
            }
        }

        /**
         * Creates the texture only when an EGL surface exists and none is ready, so repeated runs
         * do nothing extra; a waiting player gets the new Surface once and is then forgotten.
         */
        @Override
        public synchronized void run() {
            if (eglBase != null && eglBase.hasSurface() && !isReady()) {
                textureId = GlUtil.generateTextureId();
                surfaceTexture = new SurfaceTexture(textureId);
                surface = new Surface(surfaceTexture);
                surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        drawLatestFrame();
                    }
                });
                if (frameListener != null) {
                    frameListener.setVideoSurface(surface);
                    frameListener = null;
                }
            }
        }
    }
}
