/*
 * Runs a video preview through EGL on its own handler thread. Calls from other threads set the
 * surface, view size, frame rate and a RenderAction, and most of them post their work to that
 * thread. SurfaceBinder creates the EGL surface the first time it runs and makes it current. It
 * then either starts the frame loop, if a render was asked for before the surface existed, or
 * draws one frame. renderRunnable drives renderOnSchedule, which paces frames by
 * frameIntervalNanos and reposts itself after each successful frame. release, releaseSurface and
 * detachRenderer tear things down on the render thread, and release blocks its caller until that
 * teardown has run.
 */
package preview.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import egl.EglBase;
import app.viewmodel.ClearColor;
import app.gl.util.EffectShader;
import media.VideoConfig;
import render.RenderAction;
import app.video.process.VideoProcessHandler;
import app.thread.ThreadUtils2;

public class PreviewEglRenderer {
    public Handler renderHandler;
    /**
     * The one Runnable used for every scheduled frame. Handler.removeCallbacks matches by
     * instance, so reusing it lets requestRender and detachRenderer cancel frames that are already
     * queued. It does nothing until EGL has a surface.
     */
    public Runnable renderRunnable = new Runnable() {
        @Override
        public void run() {
            if (PreviewEglRenderer.this.isEglBaseReady()) {
                PreviewEglRenderer.this.renderOnSchedule();
            }
        }
    };
    public RenderAction renderer;
    public VideoProcessHandler frameListener;
    public VideoConfig frameInfo;
    public EglBase eglBase;
    public float frameAspect;
    public int viewWidth;
    public int viewHeight;
    public float viewAspect;
    /**
     * Serializes start, postSurfaceUpdate, release and detachRenderer against each other on the
     * calling threads.
     */
    public final Object surfaceLock;
    public boolean rendererInitialized;
    public boolean frameStalled = false;
    /**
     * Zero, the default before any fps is set, renders on every pass. Long.MAX_VALUE pauses the
     * loop.
     */
    public long frameIntervalNanos;
    public long nextFrameTime;
    public final Object fpsLock;
    public final Object sizeLock;
    public final PreviewEglRenderer.SurfaceBinder surfaceBinder;
    /**
     * Set when start or requestRender arrive before EGL has a surface; SurfaceBinder consumes it
     * and starts the loop.
     */
    public boolean renderRequested = false;
    /**
     * Holds a renderer detached while no surface existed, so SurfaceBinder can release it once a
     * surface is current.
     */
    public RenderAction previousRenderer;

    /**
     * The render thread is named threadName + "EglRenderer". The EglBase is created here, but its
     * surface only comes later, through SurfaceBinder.
     */
    public PreviewEglRenderer(String threadName) {
        this.surfaceBinder = new PreviewEglRenderer.SurfaceBinder();
        this.rendererInitialized = false;
        this.surfaceLock = new Object();
        this.fpsLock = new Object();
        this.sizeLock = new Object();
        HandlerThread renderThread = new HandlerThread(threadName + "EglRenderer");
        renderThread.start();
        this.renderHandler = new Handler(renderThread.getLooper());
        if (this.eglBase == null) {
            this.eglBase = EglBase.create();
        }

    }

    /**
     * Letterboxes the frame inside the view. For example, a 1920x1080 view (aspect 1.78) with a
     * 4:3 frame (1.33) takes the first branch: vh=1080, vw=1440, vx=(1920-1440)/2=240. In the else
     * branch the width fills the view and the height is derived from the width using viewAspect.
     */
    public final void drawFrame() {
        if (this.renderer != null) {
            int vx = 0;
            int vy = 0;
            int vw;
            int vh;
            if (this.viewAspect > this.frameAspect) {
                vh = this.viewHeight;
                vw = (int)((float)vh * this.frameAspect);
                vx = (this.viewWidth - vw) / 2;
            } else {
                vw = this.viewWidth;
                vh = (int)((float)vw / this.viewAspect);
                vy = (this.viewHeight - vh) / 2;
            }

            GLES20.glViewport(vx, vy, vw, vh);
            // false makes renderFrame pass its fixed large constant instead of the wall-clock
            // time.
            this.renderFrame(false);
            this.eglBase.swapBuffers(-1L);
        } else {
            // With no renderer attached, the surface is still cleared and swapped so the view
            // shows a solid color instead of stale content.
            if (this.frameInfo != null) {
                //配置中的底色
                ClearColor bg = this.frameInfo.mode;
                GLES20.glClearColor(bg.red, bg.green, bg.blue, bg.alpha);
            } else {
                //白色底色
                GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
            }

            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            this.eglBase.swapBuffers(-1L);
        }

    }

    /**
     * When ready, this posts at the front of the queue and first removes any queued
     * renderRunnable, so the loop is not running twice. Otherwise it only sets the flag, and
     * SurfaceBinder starts the loop later.
     */
    public void requestRender() {
        if (this.isEglBaseReady()) {
            this.renderHandler.postAtFrontOfQueue(new Runnable() {
                public void run() {
                    Handler currentHandler = PreviewEglRenderer.this.renderHandler;
                    if (currentHandler != null) {
                        currentHandler.removeCallbacks(PreviewEglRenderer.this.renderRunnable);
                    }
                    PreviewEglRenderer.this.renderRunnable.run();
                }
            });
        } else {
            this.renderRequested = true;
        }

    }

    /**
     * The seek runs on the render thread in order with other GL work. If the loop stopped on a
     * negative position, one renderRunnable run restarts it.
     */
    public void seekTo(final long position) {
        if (this.renderHandler != null) {
            this.renderHandler.post(new Runnable() {
                public void run() {
                    if (PreviewEglRenderer.this.renderer != null) {
                        PreviewEglRenderer.this.renderer.seekTo(position);
                    }
                    if (PreviewEglRenderer.this.frameStalled) {
                        PreviewEglRenderer.this.renderRunnable.run();
                    }

                }
            });
        }

    }

    /**
     * For example, 30 fps gives 1e9/30 = 33,333,333 ns. The long/float division yields a float,
     * which is cast back to long. fps <= 0 pauses scheduling. Any change resets nextFrameTime to
     * now, so a new rate takes effect at once.
     */
    public void setFpsReduction(float fps) {
        Log.d("SSZPreviewEglRender", "setFpsReduction: " + fps);
        synchronized(this.fpsLock) {
            long previousRenderPeriodNanos = this.frameIntervalNanos;
            if (fps <= 0.0F) {
                this.frameIntervalNanos = Long.MAX_VALUE;
            } else {
                this.frameIntervalNanos = (long)(TimeUnit.SECONDS.toNanos(1L) / fps);
            }

            if (this.frameIntervalNanos != previousRenderPeriodNanos) {
                this.nextFrameTime = System.nanoTime();
            }

        }
    }

    /**
     * Runs on the caller's thread under sizeLock. A zero height makes viewAspect infinite, or NaN
     * if the width is also zero.
     */
    public void setViewSize(int width, int height) {
        synchronized(this.sizeLock) {
            this.viewWidth = width;
            this.viewHeight = height;
            this.viewAspect = (float)width / (float) height;
        }
    }

    /**
     * frameInfo must be non-null because it is dereferenced at once. The frame rate in the config
     * sets the pacing. The loop is posted only when EGL already has a surface; otherwise it is
     * deferred through renderRequested.
     */
    public void start(final RenderAction renderObj, final VideoProcessHandler listener, final VideoConfig frameInfo) {
        synchronized(this.surfaceLock) {
            this.renderer = renderObj;
            this.frameListener = listener;
            this.frameInfo = frameInfo;
            this.frameAspect = (float)frameInfo.alignedWidth / (float)frameInfo.alignedHeight;
            this.frameListener = listener;
            this.setFpsReduction(frameInfo.frameRate);
            if (this.isEglBaseReady()) {
                this.renderHandler.post(this.renderRunnable);
            } else {
                this.renderRequested = true;
            }

        }
    }

    /**
     * The surface is stored first, so the posted binder sees it when it runs on the render thread.
     */
    public void setSurface(Surface surface) {
        this.surfaceBinder.setSurface(surface);
        this.postSurfaceUpdate();
    }

    /**
     * Returns true only when the renderer reports a position of zero or more.
     */
    public final boolean renderFrame(boolean isManualRefresh) {
        boolean isSuccess = false;
        if (this.renderer != null) {
            // initSurface runs once per renderer; detachRenderer and release reset the flag for
            // the next renderer.
            if (!this.rendererInitialized) {
                this.renderer.initSurface(this.frameInfo);
                this.rendererInitialized = true;
            }

            // A manual refresh passes System.currentTimeMillis(); otherwise the fixed constant is
            // passed.
            long currentPos = this.renderer.render(isManualRefresh ? System.currentTimeMillis() : 9223372036854774806L);
            //通知播放进度
            if (currentPos >= 0L) {
                if (this.frameListener != null) {
                    // For example, position 2500 with duration 10000 gives 25. A zero duration
                    // makes the float infinite or NaN, and the int cast then yields
                    // Integer.MAX_VALUE or 0.
                    float progress = (float)currentPos * 1.0F / (float)this.frameInfo.duration * 100.0F;
                    this.frameListener.updateAudioProgress((int)progress);
                }
            } else if (this.frameListener != null) {
                // A negative position triggers a snapshot instead of a progress update.
                this.frameListener.sendSnapshot();
            }

            isSuccess = currentPos >= 0L;
        }

        return isSuccess;
    }

    public boolean isEglBaseReady() {
        return this.eglBase != null && this.eglBase.hasSurface();
    }

    public void postSurfaceUpdate() {
        synchronized(this.surfaceLock) {
            this.renderHandler.post(this.surfaceBinder);
        }
    }

    /**
     * The clearing task is placed at the front, so it runs next and drops every queued message,
     * including loop frames and pending binder posts.
     */
    public void cancelPending() {
        this.renderHandler.postAtFrontOfQueue(new Runnable() {
            public void run() {
                Handler currentHandler = PreviewEglRenderer.this.renderHandler;
                if (currentHandler != null) {
                    currentHandler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    /**
     * Calling this twice is safe because of the null-handler check. It must not run on the render
     * thread, because the latch is counted down there and the wait would never end.
     */
    public void release() {
        final CountDownLatch latch = new CountDownLatch(1);
        synchronized(this.surfaceLock) {
            //已经释放过
            if (this.renderHandler == null) {
                Log.d("MARLOW", "Already released");
                return;
            }

            // Placed at the front so teardown runs before queued frames. GL objects are freed
            // while the context is still current, before EGL is detached and released. Any frame
            // still queued afterwards finds eglBase null and skips.
            this.renderHandler.postAtFrontOfQueue(() -> {
                GLES20.glUseProgram(0);
                if (this.renderer != null) {
                    this.renderer.release();
                    this.renderer = null;
                }

                EffectShader.releaseAll();
                if (this.eglBase != null) {
                    Log.d("MARLOW", "eglBase detach and release.");
                    this.eglBase.detachCurrent();
                    this.eglBase.release();
                    this.eglBase = null;
                }

                this.rendererInitialized = false;
                this.frameStalled = false;
                latch.countDown();
            });

            // The looper is captured before renderHandler is nulled below.
            final Looper looperBefore = this.renderHandler.getLooper();
            //在渲染线程中退出当前的 looper
            this.renderHandler.post(() -> {
                Log.d("MARLOW", "Quitting render thread.");
                looperBefore.quit();
            });

            // A null handler marks this instance as released; later release and detachRenderer
            // calls return early.
            this.renderHandler = null;
        }

        // Waits until the teardown task has counted the latch down.
        ThreadUtils2.awaitUninterruptibly(latch);
    }

    /**
     * 在渲染线程中释放 EGL Surface，完成后执行回调
     * @param r
     */
    public void releaseSurface(final Runnable r) {
        // Clearing the binder's surface keeps a later binder run from creating a surface again.
        this.surfaceBinder.setSurface(null);
        if (this.renderHandler != null) {
            // This first clears all queued work, then detaches and frees only the EGL surface,
            // keeping the context. The callback runs on the render thread here, but on the
            // caller's thread when the handler is already gone.
            this.renderHandler.postAtFrontOfQueue(() -> {
                Handler currentHandler = this.renderHandler;
                if (currentHandler != null) {
                    currentHandler.removeCallbacksAndMessages(null);
                }
                if (eglBase != null) {
                    eglBase.detachCurrent();
                    eglBase.releaseSurface();
                }
                Log.d("SSZPreviewEglRender", "eglBase.releaseSurface");
                r.run();
            });
        } else {
            r.run();
        }

    }

    public void detachRenderer() {
        synchronized(this.surfaceLock) {
            if (this.renderHandler == null) {
                Log.d("MARLOW", "Already released");
                return;
            }

            // With a surface, the context is current, so the renderer is released at once. Without
            // one, it is parked in previousRenderer for SurfaceBinder to release later.
            this.renderHandler.postAtFrontOfQueue(new Runnable() {
                public void run() {
                    Handler currentHandler = PreviewEglRenderer.this.renderHandler;
                    if (currentHandler != null) {
                        currentHandler.removeCallbacks(PreviewEglRenderer.this.renderRunnable);
                    }
                    if (PreviewEglRenderer.this.isEglBaseReady()) {
                        if (PreviewEglRenderer.this.renderer != null) {
                            PreviewEglRenderer.this.renderer.release();
                            PreviewEglRenderer.this.renderer = null;
                        }
                    } else {
                        PreviewEglRenderer.this.previousRenderer = PreviewEglRenderer.this.renderer;
                    }

                    // Resetting these lets the next renderer get initSurface, and stops seekTo
                    // from restarting a loop that belonged to the old renderer.
                    PreviewEglRenderer.this.rendererInitialized = false;
                    PreviewEglRenderer.this.frameStalled = false;
                }
            });
        }
    }

    /**
     * Renders at most one frame per interval. If called early, it reposts itself for the remaining
     * time; for example, 10 ms early gives delayMs=10, using integer division. Otherwise
     * nextFrameTime advances by one interval. If it has fallen behind, it snaps to now, so there
     * is no burst of catch-up frames.
     */
    public final void renderOnSchedule() {
        boolean shouldRenderFrame = false;
        long startTimeNs = System.nanoTime();
        synchronized(this.fpsLock) {
            // When paused, it returns without reposting, so the loop stays stopped until start or
            // requestRender.
            if (this.frameIntervalNanos != 9223372036854775807L) {
                if (this.frameIntervalNanos > 0L) {
                    long currentTimeNanos = System.nanoTime();
                    if (currentTimeNanos < this.nextFrameTime) {
                        long delayMs = (this.nextFrameTime - currentTimeNanos) / 1000000L;
                        Handler delayRenderHandler = this.renderHandler;
                        if (delayRenderHandler != null) {
                            delayRenderHandler.postDelayed(this.renderRunnable, delayMs);
                        }
                    } else {
                        this.nextFrameTime += this.frameIntervalNanos;
                        if (this.nextFrameTime < currentTimeNanos) {
                            this.nextFrameTime = currentTimeNanos;
                        }

                        shouldRenderFrame = true;
                    }
                } else {
                    //未设置帧间隔时直接渲染
                    shouldRenderFrame = true;
                }
            }
        }

        if (shouldRenderFrame) {
            if (this.renderer != null) {
                int offsetX = 0;
                int offsetY = 0;
                int renderWidth;
                int renderHeight;
                if (this.viewAspect > this.frameAspect) {
                    renderHeight = this.viewHeight;
                    renderWidth = (int)((float)renderHeight * this.frameAspect);
                    offsetX = (this.viewWidth - renderWidth) / 2;
                } else {
                    renderWidth = this.viewWidth;
                    renderHeight = (int)((float)renderWidth / this.viewAspect);
                    offsetY = (this.viewHeight - renderHeight) / 2;
                }

                GLES20.glViewport(offsetX, offsetY, renderWidth, renderHeight);
                boolean hasRendered = this.renderFrame(true);
                System.nanoTime();
                this.eglBase.swapBuffers(-1L);
                long endTimeNs = System.nanoTime();
                long renderDurationNs = endTimeNs - startTimeNs;
                // For example, a 33,333,333 ns interval with 8 ms spent gives a 25 ms delay. With
                // a zero interval the value is negative and is clamped to 0.
                long sleepTimeNs = frameIntervalNanos - renderDurationNs;
                if (hasRendered) {
                    Handler nextRenderHandler = this.renderHandler;
                    if (nextRenderHandler != null) {
                        nextRenderHandler.postDelayed(renderRunnable, (sleepTimeNs >= 0L ? sleepTimeNs : 0L) / 1000000L);
                    }
                } else {
                    // A negative position from render() ends the loop; seekTo restarts it while
                    // this flag is set.
                    this.frameStalled = true;
                }
            }
        }
    }

    /**
     * Holds a Surface or SurfaceTexture set from any thread and is posted to the render thread.
     * Its methods are synchronized so that setSurface cannot race with run.
     */
    public class SurfaceBinder implements Runnable {
        public Object surface;

        public SurfaceBinder() {
        }

        public synchronized void setSurface(Object surface) {
            this.surface = surface;
        }

        @Override
        public synchronized void run() {
            //第一次进来，EGL都没获得到Surface
            if (this.surface != null && PreviewEglRenderer.this.eglBase != null && !PreviewEglRenderer.this.eglBase.hasSurface()) {
                if (this.surface instanceof Surface) {
                    PreviewEglRenderer.this.eglBase.createSurface((Surface)this.surface);
                } else {
                    if (!(this.surface instanceof SurfaceTexture)) {
                        throw new IllegalStateException("Invalid surface: " + this.surface);
                    }

                    PreviewEglRenderer.this.eglBase.createSurface((SurfaceTexture)this.surface);
                }
                //将EGLContext和EGLSurface设置为当前的渲染环境
                PreviewEglRenderer.this.eglBase.makeCurrent();
            }
            //EGL 已有 Surface 时才继续
            if (PreviewEglRenderer.this.eglBase != null && PreviewEglRenderer.this.eglBase.hasSurface()) {
                // A renderer parked by detachRenderer is released here, now that a context is
                // current.
                if (PreviewEglRenderer.this.previousRenderer != null) {
                    PreviewEglRenderer.this.previousRenderer.release();
                    PreviewEglRenderer.this.previousRenderer = null;
                }
                //之前请求过渲染
                if (PreviewEglRenderer.this.renderRequested) {
                    PreviewEglRenderer.this.renderRequested = false;
                    PreviewEglRenderer.this.renderRunnable.run();
                } else {
                    PreviewEglRenderer.this.drawFrame();
                }
            }
        }
    }
}
