/*
 * Renders a sequence of RenderAction sources on its own GL thread and reads each frame back into
 * pooled buffers of a FrameQueue, stamped on one running timeline. run makes the GL context
 * current, then setUp allocates three buffers, waits up to a second for the queue's status to
 * become ready and initializes every renderer. The loop renders the current renderer into drawer;
 * a negative timestamp moves on to the next renderer, and after the last one end of stream is
 * marked. Each kept frame goes to onRenderDone, which draws it through flipFilter into thumbDrawer
 * and reads it back with glReadPixels. release runs after the loop whether or not setUp succeeded.
 */
package app.audio.engine;

import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;

import app.egl.GlContext;
import media.VideoConfig;
import app.media.MediaUtils;
import render.RenderAction;
import app.render2.FlipFilter;
import app.render2.FramebufferTarget;
import app.gl.util.EffectShader;
import app.video.process.VideoProcessHandler;
import app.videorender.RenderDoneListener;

import com.dalveren.videorecorder.report.SSZVideoRecorderReport;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;

import java.nio.ByteBuffer;
import java.util.List;

public class VideoCommonDecodeWorker extends Thread implements RenderDoneListener {
    public boolean running = false;
    public List<RenderAction> renderers;
    public FrameQueue pixelBufferQueue;
    public GlContext glContext;
    public VideoConfig config;
    public FramebufferTarget drawer = null;
    public FramebufferTarget thumbDrawer = null;
    public FlipFilter flipFilter = null;
    public int width, height;
    public boolean firstFrameReported = false;
    private boolean resourcesReady = false;

    public int renderIndex;
    public int renderCount;
    public long timeOffset;
    public VideoProcessHandler listener;

    public int frameCount = 0;
    /**
     * Timings are in milliseconds: totalReadMs sums onRenderDone durations, while renderTotalMs
     * sums only the render calls.
     */
    public long frameStartMs = 0;
    public long totalReadMs = 0;
    public long renderStartMs = 0, renderTotalMs = 0;

    public VideoCommonDecodeWorker(
            VideoConfig config,
            VideoProcessHandler listener,
            FrameQueue pixelBufferQueue2,
            List<RenderAction> renderers) {
        super("VideoCommonDecodeWorker");

        if (this.glContext == null) {
            this.glContext = GlContext.create();
        }
        this.pixelBufferQueue = pixelBufferQueue2;
        this.config = config;
        this.listener = listener;
        this.renderers = renderers;

        // width comes from alignedHeight and height from alignedWidth; every size below uses these
        // two fields.
        width = config.alignedHeight;
        height = config.alignedWidth;

        glContext.setSize(width, height);

        drawer = new FramebufferTarget();
        drawer.setSize(width, height);
        // YUV 4:2:0 frame packed into RGBA pixels
        thumbDrawer = new FramebufferTarget();
        thumbDrawer.setSize(width / 4, height * 3 / 2);

        flipFilter = new FlipFilter(0f,-1f);
        flipFilter.setOrientation(pixelBufferQueue2.getCode());
    }

    public final void release() {
        EffectShader.releaseAll();

        if (frameCount > 0){
            // Average per-frame time, integer-divided; it is skipped when there are no frames, to
            // avoid dividing by zero.
            listener.putReportLong(32, totalReadMs / frameCount);
        }

        // Renderers and GL targets are released once setUp has got past the wait, whatever the
        // current value of running.
        if (resourcesReady) {

            if(this.renderers != null){
                for (int i = 0; i < this.renderers.size(); i++) {
                    this.renderers.get(i).release();
                }
            }

            if (null != flipFilter){
                thumbDrawer.release();
                drawer.release();
                flipFilter.release();
            }
        }

        if (null != glContext){
            glContext.release();
        }
    }

    public final boolean setUp() {
        //分配内存并等待就绪
        int bufSize = width * height * 3 / 2;  // YUV 4:2:0 frame size
        // The size matches the readback in onRenderDone: width/4 RGBA pixels per row is width
        // bytes, times height*3/2 rows.
        pixelBufferQueue.allocateBuffers(bufSize);
        // If the queue does not report ready within about a second, setUp fails and the loop never
        // runs.
        if (pixelBufferQueue.awaitReady()) {
            running = true;
            resourcesReady = true;

            if (this.config != null) {
                flipFilter.setDimensions(width, height, width, height);

                if (this.renderers != null) {
                    for (int i = 0; i < this.renderers.size(); i++) {
                        boolean hasSetup = this.renderers.get(i).initSurface(this.config);
                        // A failing renderer aborts setUp; since resourcesReady is already true,
                        // release still calls release on every renderer in the list.
                        if (!hasSetup) {
                            SSZVideoRecorderReport.getInstance(null).getReportMap().putString(13,"VideoCommonDecodeWorker setup faile, the video has not audio or filepath is error");
                            SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(14,2001);

                            this.listener.sendErrorMessage("VideoCommonDecodeWorker-setUp faile, the video has not audio or filepath is error");
                            return false;
                        }
                    }

                    this.renderIndex = 0;
                    this.renderCount = this.renderers.size();

                    listener.setStageOneType(SSZAVProcessType.TYPE_FFMPEG);

                    return true;
                }
            }
        }

        // Reached when the wait timed out or when config or renderers is null.
        listener.putReportString(13,"VideoCommonDecodeWorker setUp bridge.waitToStart no  mRenderList:" + this.renderers + " mConfig: " + this.config);
        listener.putReportInt(14,2001);

        return false;
    }

    @Override
    public void onRenderDone(long startTimeUs) {

        // Timed from here to the end, so the recorded read time includes the first-frame thumbnail
        // and any wait for a free buffer.
        frameStartMs = SystemClock.elapsedRealtime();

        if (!firstFrameReported) {
            if (listener != null) {
                // drawer is bound around the capture, which happens once, on the first frame that
                // has a listener.
                drawer.begin();
                listener.sendThumbnail(MediaUtils.captureBitmap(0, 0, width, height));
                drawer.restore();
                firstFrameReported = true;
            }
        }

        //y plane + 1/4 uv
        thumbDrawer.begin();
        flipFilter.draw(drawer.getTextureId(), startTimeUs);

        // Blocks until the consumer recycles a buffer, which holds rendering to the consumer's
        // pace.
        ByteBuffer buffer = pixelBufferQueue.takeBuffer();
        // Example: a 720 by 1280 frame reads 180 by 1920 RGBA pixels, 1,382,400 bytes, equal to
        // the pooled size 720*1280*3/2.
        GLES20.glReadPixels(0, 0, width / 4, height * 3 / 2, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

        thumbDrawer.restore();

        // timeOffset shifts each renderer's own timestamps onto one timeline across all renderers.
        pixelBufferQueue.queueFrame(buffer,startTimeUs + timeOffset);

        long readTime = SystemClock.elapsedRealtime() - frameStartMs;
        totalReadMs += readTime;
        frameCount++;
    }

    @Override
    public void run() {

        glContext.makeCurrent();
        if (setUp()){

            SSZTranscodeParams transcodeParams = listener.getTranscodeParams();
            if (transcodeParams != null) {
                transcodeParams.setDecodeType("Ffmpeg");
            }

            GLES20.glViewport(0,0,width, height);
            while (running) {
                renderStartMs = SystemClock.elapsedRealtime();

                try {
                    flipFilter.setOrientation(pixelBufferQueue.getCode());
                    drawer.begin();

                    // A negative return means this renderer has no more frames.
                    long startTimeUs = renderers.get(renderIndex).render(0);
                    renderTotalMs += SystemClock.elapsedRealtime() - renderStartMs;
                    drawer.restore();
                    if (startTimeUs < 0){
                        if (++renderIndex >= renderCount){
                            pixelBufferQueue.markEndOfStream();
                            break;
                        }else {
                            // timeOffset grows by the previous renderer's duration.
                            timeOffset += renderers.get(renderIndex - 1).getDuration();
                            continue;
                        }
                    }

                    // Frames of render type 2 are rendered into drawer but never read back or
                    // queued.
                    if (renderers.get(renderIndex).getRenderType() == 2){
                        continue;
                    }

                    onRenderDone(startTimeUs);
                } catch (Exception e) {
                    // Reported with code 2005; unlike normal completion, this path does not mark
                    // end of stream on the queue.
                    String error = "VideoCommonDecodeWorker run with Exception:" + Log.getStackTraceString(e);
                    Log.e("VideoCommonDecodeWorker", error);

                    listener.putReportString(13, error);
                    listener.putReportInt(14, 2005);
                    listener.sendErrorMessage(error);
                    // Ends the loop; release still runs afterwards.
                    running = false;
                }
            }
        }

        // Also recorded when setUp failed, in which case it is zero.
        listener.putReportLong(28, renderTotalMs);

        release();
    }
}
