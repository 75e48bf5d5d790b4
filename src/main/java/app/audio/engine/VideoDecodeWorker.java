/*
 * Renders one RenderAction onto an EGL output surface, one swap per frame, stamping each frame
 * with its timestamp plus offsetUs. It stops when the renderer returns a negative time or the
 * thread is interrupted. The MediaCodec is used only to signal end of input, and only when
 * signalEos is set. run reports an interruption as a cancel request and an exception as an error;
 * finished becomes true only when renderLoop returns normally.
 */
package app.audio.engine;

import android.media.MediaCodec;
import android.opengl.GLES20;
import android.util.Log;

import media.VideoConfig;
import render.RenderAction;
import app.video.process.EglSurface;
import app.video.process.VideoProcessHandler;

public class VideoDecodeWorker extends CodecWorkerThread {
    public boolean finished = false;
    public final VideoProcessHandler listener;
    public final RenderAction renderer;
    public final VideoConfig config;
    public final MediaCodec encoder;
    public final EglSurface outputSurface;
    public final long offsetUs;
    public final boolean signalEos;

    public VideoDecodeWorker(RenderAction renderer, VideoConfig config, VideoProcessHandler listener, EglSurface outputSurface, MediaCodec encoderLazy, long offsetUs, boolean signalEos) {
        super("VideoDecoderWorker");
        this.renderer = renderer;
        this.config = config;
        this.encoder = encoderLazy;
        this.listener = listener;
        this.outputSurface = outputSurface;
        this.offsetUs = offsetUs;
        this.signalEos = signalEos;
    }

    @Override
    public boolean setUp() {
        // Nothing is prepared here; the surface and renderer are set up at the start of
        // renderLoop.
        return true;
    }

    public final void renderLoop() {
        outputSurface.makeCurrent();
        try {
            renderer.initSurface(config);
            while (!isInterrupted()) {
                long sysTime = System.currentTimeMillis();
                GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                // Passed wall-clock milliseconds; a negative return means there are no more
                // frames.
                long presentationTimeUs = renderer.render(sysTime);
                if (presentationTimeUs < 0) {
                    break;
                }
                // Converts microseconds to nanoseconds: a timestamp of 40,000 with offsetUs
                // 1,000,000 becomes 1,040,000,000.
                outputSurface.setPresentationTime((presentationTimeUs + offsetUs) * 1000L);
                outputSurface.swapBuffers();
            }
        } finally {
            // Reached at end of content, on interruption and on an exception. An exception still
            // leaves finished false.
            renderer.release();
            outputSurface.release();
            if (signalEos) {
                encoder.signalEndOfInputStream();
            }
        }
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        try {
            if (setUp()) {
                renderLoop();
                // An interrupt stops the loop without an exception, so it is reported as a cancel
                // rather than as a failure.
                if (isInterrupted()) {
                    listener.requestCancel();
                }
            } else {
                listener.sendErrorMessage("PVideoDecoderWorker setup faile, the video has not audio or filepath is error");
            }
        } catch (Exception e) {
            Log.d("PVPictureDecoderWorker", "PVPictureDecoderWorker run with Exception:" + e.getMessage());
            listener.sendError(e);
        }
    }
}
