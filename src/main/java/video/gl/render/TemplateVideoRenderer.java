/*
 * Composites each input frame with an optional overlay video and optional template effect layers,
 * then shows the result. renderFrame draws the input texture into filterRenderer's offscreen
 * target and lets the video and template players render into that same target. It then draws the
 * target's texture to the display through a 2D SurfaceTextureDrawer. configureLayout must run
 * first: until it sets positive template and display sizes, renderFrame does nothing and queued
 * tasks stay waiting. setVideoPath and setTemplateSegments only queue tasks, which runPendingTasks
 * runs on the GL thread at the start of the screen pass.
 */
package video.gl.render;

import static android.opengl.GLES20.*;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.math.SSZVector3;
import com.dalveren.videorecorder.videoprocessor.picturevideo.VideoFfmpegRender;

import app.filter.render.AlphaBlendFilter;
import render.RenderAction;
import app.render2.Effect;
import app.render2.FramebufferTarget;
import app.videorender.LayerStack;
import app.videorender.VideoTextureSource;
import app.gl.util.EffectShader;
import app.viewmodel.GlRenderTarget;
import media.VideoConfig;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Draws the input frame, an optional video and optional template layers into an
 * offscreen target, then draws that target to the display.
 */
public class TemplateVideoRenderer {

    public GlRenderTarget frameRenderer = new GlRenderTarget(true);

    public int displayWidth;
    public int displayHeight;

    public int tplSurfaceWidth;
    public int tplSurfaceHeight;

    /**
     * -1 means no frame has been rendered since the player was loaded, so updatePlayers takes the
     * next frame time as the start.
     */
    public long videoStartTime;
    public long templateStartTime;
    /**
     * The frame time last given to each player, used to detect time moving backwards.
     */
    public long videoLastTime;
    public long templateLastTime;
    public RenderAction videoPlayer;
    public RenderAction templatePlayer;

    public SSZMatrix4 textureMatrix = new SSZMatrix4();
    public final SSZMatrix4 cameraMatrix = new SSZMatrix4();
    public SSZMatrix4 modelMatrix = new SSZMatrix4();

    public SurfaceTextureDrawer textureDrawer = new SurfaceTextureDrawer(false);

    public FramebufferTarget filterRenderer = new FramebufferTarget();
    /**
     * Created lazily by startHandlerThread and shared by every video player config;
     * releaseResources quits its looper and clears it.
     */
    public Handler handler;

    public int rotation;

    /**
     * A task stays queued until it returns true; runPendingTasks runs the tasks while holding this
     * list's lock.
     */
    public final LinkedList<Callable<Boolean>> pendingTasks = new LinkedList<>();


    /**
     * Starts at most one thread while handler is set; after releaseResources clears handler, the
     * next call starts a fresh thread.
     */
    public final void startHandlerThread() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("template-thread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    public final boolean initFfmpegPlayer(String path, boolean bLoop) {
        // Tried only when the native library reports itself available; otherwise false makes
        // loadVideo fall back to initVideoPlayer.
        if (FfmpegLibrary.isAvailable()) {
            VideoFfmpegRender.Builder providerBuilder = new VideoFfmpegRender.Builder();
            providerBuilder.setCurrentRender(new AlphaBlendFilter(0L, Long.MAX_VALUE, true, 2));
            providerBuilder.setFilePath(path);
            providerBuilder.setStartClipTimeMicros(0L);
            providerBuilder.setLoopMode(bLoop);
            RenderAction provider = providerBuilder.build();
            VideoConfig.Builder configBuilder = new VideoConfig.Builder();
            configBuilder.setAlignedHeight(tplSurfaceWidth);
            configBuilder.setAlignedWidth(tplSurfaceHeight);
            configBuilder.setMirrored(true);
            VideoConfig config = configBuilder.build();
            startHandlerThread();
            config.handler = handler;

            // videoPlayer is assigned only after initSurface succeeds; on failure the new provider
            // is released and nothing keeps a reference to it.
            if (provider.initSurface(config)) {
                videoPlayer = provider;
                return true;
            } else {
                if (provider != null) {
                    provider.release();
                }
            }
        }

        return false;
    }

    /**
     * Same setup as initFfmpegPlayer but backed by VideoTextureSource; loadVideo uses it when the
     * FFmpeg path is unavailable or fails.
     */
    public final boolean initVideoPlayer(String path, boolean bLoop) {
        VideoTextureSource.Builder providerBuilder = new VideoTextureSource.Builder();
        providerBuilder.setMainLayer(new AlphaBlendFilter(0L, Long.MAX_VALUE, true, 2));
        providerBuilder.setPath(path);
        providerBuilder.setStartUs(0L);
        providerBuilder.setLoop(bLoop);
        RenderAction provider = providerBuilder.build();

        VideoConfig.Builder configBuilder = new VideoConfig.Builder();
        configBuilder.setAlignedHeight(tplSurfaceWidth);
        configBuilder.setAlignedWidth(tplSurfaceHeight);
        configBuilder.setMirrored(true);
        VideoConfig config = configBuilder.build();

        startHandlerThread();
        config.handler = handler;
        if (provider.initSurface(config)) {
            videoPlayer = provider;
            return true;
        } else {
            if (provider != null) {
                provider.release();
            }
        }

        return false;
    }

    /**
     * Releases the frame target, filter, drawer, template player and video player, then the handler
     * thread and shader. Must run on the GL thread.
     */
    public final void release() {
        // frameRenderer, textureDrawer and both players are nulled while filterRenderer keeps its
        // object, so renderFrame must not run after release.
        if (frameRenderer != null) {
            frameRenderer.release();
            frameRenderer = null;
        }

        if (filterRenderer != null) {
            filterRenderer.release();
        }

        if (textureDrawer != null) {
            textureDrawer.release();
            textureDrawer = null;
        }

        if (templatePlayer != null) {
            templatePlayer.release();
            templatePlayer = null;
        }

        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }

        pendingTasks.clear();

        releaseResources();
    }

    /**
     * Returns false while the template size is unknown, which keeps the queued task for another
     * try. Otherwise it returns true even when neither player could be created, so the task is
     * removed.
     */
    public final boolean loadVideo(String path, boolean bLoop) {
        if (tplSurfaceWidth <= 0 || tplSurfaceHeight <= 0) {
            return false;
        }

        // Resetting both times makes the new video start at relative time 0 on its first rendered
        // frame.
        videoStartTime = -1L;
        videoLastTime = -1L;
        if (!TextUtils.isEmpty(path)) {
            if (videoPlayer != null) {
                videoPlayer.release();
                videoPlayer = null;
            }
            // The old player is already released at this point, so a failed load leaves no video
            // rather than the previous one.
            if (!initFfmpegPlayer(path, bLoop)) {
                initVideoPlayer(path, bLoop);
            }
        } else {
            if (videoPlayer != null) {
                videoPlayer.release();
                videoPlayer = null;
            }
        }
        return true;
    }

    /**
     * As in loadVideo, false keeps the task queued until the template size is known, and true is
     * returned even if building the stack fails.
     */
    public final boolean applyTemplateSegments(List<Effect> layers) {
        if (tplSurfaceWidth <= 0 || tplSurfaceHeight <= 0) {
            return false;
        }

        templateStartTime = -1L;
        templateLastTime = -1L;


        if (layers == null) {
            if (templatePlayer != null) {
                templatePlayer.release();
                templatePlayer = null;
            }
        } else {
            final LayerStack.Builder layerStack = new LayerStack.Builder();
            try {
                layerStack.setDuration(Integer.MAX_VALUE);
                layerStack.setPostLayers(layers);
                LayerStack stack = layerStack.build();
                VideoConfig.Builder configBuilder = new VideoConfig.Builder();
                configBuilder.setAlignedHeight(tplSurfaceWidth);
                configBuilder.setAlignedWidth(tplSurfaceHeight);
                configBuilder.setMirrored(true);

                // The previous template player is released only after the new stack's surface is
                // ready, so a failure keeps the old template running.
                if (stack.initSurface(configBuilder.build())) {
                    if (templatePlayer != null) {
                        templatePlayer.release();
                    }
                    templatePlayer = stack;
                } else {
                    if (stack != null) {
                        stack.release();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Builds a shader for frames that carry colour and alpha side by side. Colour is sampled at
     * the given coordinate and alpha from the red channel 0.5 further along x, so x = 0.2 reads
     * alpha at 0.7; the offset is added before u_stMatrix is applied.
     */
    public void initEffectShader() {
        String VS = "uniform mat4 u_cameraMatrix;\n"
                + "uniform mat4 u_modelMatrix;\n"
                + "uniform mat4 u_stMatrix;\n"
                + "attribute vec4 a_position;\n"
                + "attribute vec4 a_texCoord;\n"
                + "varying vec2 v_texCoord;\n"
                + "varying vec2 v_texCoordAlpha;\n"
                + "void main() {\n"
                + "gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n"
                + " v_texCoord = (u_stMatrix * a_texCoord).xy;\n"
                + " vec4 alpha_texCoord = vec4(a_texCoord.x + 0.5, a_texCoord.y,a_texCoord.z,a_texCoord.w);\n"
                + " v_texCoordAlpha = (u_stMatrix * alpha_texCoord).xy;\n"
                + " }\n";
        String FS = " #extension GL_OES_EGL_image_external : require\n"
                + " precision mediump float;\n"
                + " varying vec2 v_texCoord;\n"
                + " varying vec2 v_texCoordAlpha;\n"
                + " uniform samplerExternalOES u_texture;\n"
                + " void main(){\n"
                + "  vec4 alpha = texture2D(u_texture,v_texCoordAlpha);\n"
                + "  vec4 rgb = texture2D(u_texture, v_texCoord);\n"
                + "  rgb.a = alpha.r;\n"
                + "  gl_FragColor = rgb;\n"
                + " }";

        EffectShader.compile(VS, FS);
    }

    /**
     * Compares against the stored template size, which onPreviewSizeChanged updates only after
     * this call. The filter target is therefore rebuilt only when the size really changes and the
     * new size is positive.
     */
    public final void updateFilterSize(int width, int height) {
        if (tplSurfaceWidth == width && tplSurfaceHeight == height) {
            return;
        }

        if (width > 0 && height > 0) {
            filterRenderer.release();
            filterRenderer.setSize(width, height);
            filterRenderer.initialize();
        }
    }

    public void releaseResources() {
        if (handler != null) {
            handler.getLooper().quit();
            handler = null;
        }

        EffectShader.releaseAll();
    }

    public void onDisplaySizeChanged(int width, int height) {
        Log.d("TEMPLATELOG", "onDisplaySizeChanged:" + width + " * " + height);
        displayWidth = width;
        displayHeight = height;
    }

    /**
     * Pending tasks run here, after this frame's effect pass, so a video or template a task loads
     * is first rendered in the next frame.
     */
    public final void drawToScreen(int textureId, long timeMicros) {
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
        glViewport(0, 0, displayWidth, displayHeight);

        runPendingTasks();
        // No SurfaceTexture is passed, so the drawer keeps the identity texture matrix that
        // updateSize set.
        textureDrawer.draw(null, textureId, timeMicros);

        onDrawEnd();
    }

    /**
     * Draws the effect layer offscreen, then draws it to the display.
     *
     * @param st source of the texture transform, may be null
     * @param textureId input texture id
     * @param timestamp frame time
     * @return always 0
     */

    public int renderFrame(SurfaceTexture st, int textureId, long timestamp) {
        // Every size must be positive, which first holds after configureLayout; before that
        // neither pass runs and queued tasks wait.
        if (displayWidth > 0 && displayHeight > 0 && tplSurfaceWidth > 0 && tplSurfaceHeight > 0) {
            if (st != null) {
                // The SurfaceTexture transform goes into textureMatrix, which only the input
                // frame's draw in drawEffectLayer uses.
                st.getTransformMatrix(textureMatrix.val);
            }

            drawEffectLayer(textureId, timestamp);
            drawToScreen(filterRenderer.getTextureId(), timestamp);
        }

        return 0;
    }

    public void drawEffectLayer(int textureId, long timeMicros) {

        // Everything between begin and restore goes to filterRenderer's target, in this order: the
        // input frame, then the video player, then the template player.
        filterRenderer.begin();
        frameRenderer.draw(cameraMatrix, modelMatrix, textureMatrix, textureId);
        updatePlayers(timeMicros);
        filterRenderer.restore();
    }

    public void configureLayout(int previeWidth, int previewHeight, int displayWidth, int displayHeight, int scaleMode, int rotation) {
        if (previeWidth <= 0 || previewHeight <= 0 || displayWidth <= 0 || displayHeight <= 0) {
            return;
        }

        int tplWidth = previeWidth;
        int tplHeight = previewHeight;
        // Example: a 320x480 preview on a 1080x1920 display is under half the display both ways.
        // The display ratio 0.5625 is not above the preview ratio 0.667, so the template size
        // becomes 1080 by (int)(480 * 1080 / 320) = 1620, keeping the preview's aspect ratio.
        if (previeWidth < displayWidth / 2 && previewHeight < displayHeight / 2) {
            if ((displayWidth * 1.f / displayHeight) > (previeWidth * 1.f / previewHeight)) {
                tplWidth = (int) (previeWidth * (displayHeight * 1.f / previewHeight));
                tplHeight = displayHeight;
            } else {
                tplWidth = displayWidth;
                tplHeight = (int) (previewHeight * (displayWidth * 1.f / previeWidth));
            }
        }

        onPreviewSizeChanged(tplWidth, tplHeight);
        onDisplaySizeChanged(displayWidth, displayHeight);

        this.rotation = scaleMode;

        // Runs after onPreviewSizeChanged so the drawer gets the new template size as its input
        // size and the display size as its output.
        textureDrawer.updateSize(tplSurfaceWidth, tplSurfaceHeight, this.displayWidth, this.displayHeight, scaleMode);
        modelMatrix.idt();
        // The model matrix is reset before rotating, so repeated calls do not pile up rotations.
        modelMatrix.rotate(SSZVector3.Z, -rotation);
    }

    /**
     * Example: if the first frame after a load arrives at 5,000,000 us, the player renders at 0,
     * and a frame at 5,040,000 us renders at 40,000. If time then drops to 4,000,000 us, the start
     * moves there, and because the last time is greater the player seeks to 0 and renders at 0.
     */
    public void updatePlayers(long timeUs) {
        if (videoPlayer != null) {
            if (videoStartTime < 0) {
                videoStartTime = timeUs;
            }

            if (timeUs < videoStartTime) {
                videoStartTime = timeUs;
            }

            if (videoLastTime > timeUs) {
                videoPlayer.seekTo(0L);
            }

            videoLastTime = timeUs;

            // A return of -1 from renderInAction ends this player: it is released and nulled, and
            // later frames skip it.
            if (-1 == videoPlayer.renderInAction(timeUs - videoStartTime)) {
                videoPlayer.release();
                videoPlayer = null;
            }
        }

        // The template player follows the same timing rules with its own start and last times.
        if (templatePlayer != null) {
            if (templateStartTime < 0) {
                templateStartTime = timeUs;
            }

            if (timeUs < templateStartTime) {
                templateStartTime = timeUs;
            }

            if (templateLastTime > timeUs) {
                templatePlayer.seekTo(0L);
            }

            templateLastTime = timeUs;

            if (-1 == templatePlayer.renderInAction(timeUs - templateStartTime)) {
                templatePlayer.release();
                templatePlayer = null;
            }
        }

    }

    public void onPreviewSizeChanged(int width, int height) {
        Log.d("TEMPLATELOG", "onPreviewSizeChanged: " + width + " * " + height);
        // Runs before the fields change so it can compare the new size with the old one.
        updateFilterSize(width, height);
        this.tplSurfaceWidth = width;
        this.tplSurfaceHeight = height;
    }

    /**
     * Empty hook called after each screen draw.
     */
    public void onDrawEnd() {

    }


    public void addPendingTask(Callable<Boolean> runnable) {
        synchronized (pendingTasks) {
            pendingTasks.addLast(runnable);
        }
    }


    /**
     * Tasks run while the lock is held, so addPendingTask from another thread waits for the whole
     * pass. A task that returns true is removed; one that returns false or throws stays and is
     * called again on the next frame.
     */
    public final void runPendingTasks() {
        synchronized (pendingTasks) {
            if (!pendingTasks.isEmpty()){
                for (Iterator<Callable<Boolean>> it = pendingTasks.iterator(); it.hasNext(); ) {
                    Callable<Boolean> task = it.next();
                    try {
                        Boolean res = task.call();
                        if (res){
                            it.remove();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only queues the load. It runs on the GL thread in a later drawToScreen and is retried each
     * frame until the template size is known.
     */
    public void setVideoPath(final String path, final boolean bLoop) {
        addPendingTask(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loadVideo(path, bLoop);
            }
        });
    }

    /**
     * Queues applyTemplateSegments the same way; null layers remove the current template.
     */
    public void setTemplateSegments(final List<Effect> layers) {
        addPendingTask(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return applyTemplateSegments(layers);
            }
        });
    }
}
