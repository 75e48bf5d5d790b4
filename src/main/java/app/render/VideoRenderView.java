/*
 * Shows video in a SurfaceView whose drawing is done by an EglVideoRenderer on its own render
 * thread. Player, size, mode, rotation, overlay and sticker calls are forwarded to that renderer.
 * The SurfaceHolder callbacks, asserted to run on the main thread, drive the renderer's EGL
 * surface: creation posts a draw that builds it, and a size change updates the overlay layout.
 * Destruction blocks the main thread until the render thread has released the EGL surface.
 */
package app.render;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.render2.Effect;

import app.thread.ThreadUtils2;

import com.dalveren.videorecorder.videoengine.view.SSZVideoEngineLayoutMeasure;

import com.google.android.exoplayer2.ExoPlayer;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class VideoRenderView extends SurfaceView implements SurfaceHolder.Callback, RenderView {
    public final EglVideoRenderer renderer;
    public final String resourceName;

    public VideoRenderView(Context context) {
        super(context);
        new SSZVideoEngineLayoutMeasure();
        resourceName = getResourceName();
        renderer = new EglVideoRenderer(resourceName);
        getHolder().addCallback(this);
        // Places this surface above other SurfaceViews in the same window while keeping it below
        // the window itself.
        setZOrderMediaOverlay(true);
    }

    /**
     * Prefix for the render thread name; it is empty when the view's id has no resource entry.
     */
    private String getResourceName() {
        try {
            return getResources().getResourceEntryName(getId()) + ": ";
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    @Override
    public void setOverlayText(String text, boolean isMirror) {
        renderer.setOverlayText(text, isMirror);
    }

    @Override
    public void setHidden(boolean hidden) {
        // Passing false makes the surface visible again.
        if (hidden) {
            // Hiding a SurfaceView makes the platform destroy its surface, which reaches
            // surfaceDestroyed and frees the EGL surface.
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void setVideoSize(int frameWidth, int frameHeight, int rotation) {
        renderer.setVideoSize(frameWidth, frameHeight, rotation);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
        // Blocks until the render thread has torn down EGL.
        renderer.release();
    }

    @Override
    public void setPlayer(ExoPlayer.VideoComponent player) {
        renderer.setPlayer(player);
    }

    @Override
    public void setRenderMode(int renderMode) {
        renderer.setRenderMode(renderMode);
    }

    @Override
    public void setRenderRotation(int renderRotation) {
        renderer.setRenderRotation(renderRotation);
    }

    @Override
    public void setStickerRenders(List<Effect> segments) {
        renderer.setStickerRenders(segments);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ThreadUtils2.assertMainThread();
        Log.d("SSZPreviewRendererView", "surfaceChanged: format: " + format + " size: " + width + "x" + height);
        renderer.setViewSize(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ThreadUtils2.assertMainThread();
        renderer.setSurface(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ThreadUtils2.assertMainThread();
        final CountDownLatch completionLatch = new CountDownLatch(1);
        // The surface is only valid until this method returns, so the main thread waits for the
        // render thread to drop the EGL surface first; that release is posted at the front of the
        // render queue.
        renderer.releaseEglSurface(new Runnable() {
            @Override
            public void run() {
                completionLatch.countDown();
            }
        });
        ThreadUtils2.awaitUninterruptibly(completionLatch);
    }
}
