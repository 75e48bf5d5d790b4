/*
 * Draws one clip frame by frame into the shared EGL surface that feeds the composer's encoder.
 * setUp initialises the clip's surface with the EGL context current, and decodeLoop renders until
 * the clip returns a negative timestamp. The stopRequested flag, read through isStopped, is how
 * ComposerWorker learns the clip is done. The context is made current only around each piece of GL
 * work and released afterwards.
 */
package app.audio.engine;

import android.opengl.GLES20;
import android.util.Log;

import app.media.MediaUtils;
import app.video.process.EglSurface;
import app.video.process.VideoProcessHandler;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import java.util.concurrent.TimeUnit;
import app.gl.util.EffectShader;
import media.VideoConfig;
import render.RenderAction;

/**
 * 在共享的 EGL 输入 Surface 上逐帧渲染一个 clip，供编码器消费。
 */
public class DecoderWorker extends CodecWorkerThread {
    public final VideoProcessHandler listener;

    // 是否已渲染结束
    public boolean finished = false;

    // 逻辑停止标志
    public boolean stopRequested = false;

    // 是否已释放资源
    public boolean released = false;

    // 是否已回传首帧缩略图
    public boolean surfaceReady = false;

    public VideoConfig config;

    public EglSurface eglSurface;
    public RenderAction clip;

    public DecoderWorker(VideoConfig config, VideoProcessHandler listener, EglSurface surface, RenderAction clipArg) {
        super("PVideoDecoderWorker3D");
        this.config = config;
        this.listener = listener;
        this.eglSurface = surface;
        this.clip = clipArg;
    }


    /**
     * Setup and rendering errors go to sendErrorMessage, and an interrupted loop requests cancel.
     * A normal end sends nothing; completion is seen through isStopped.
     */
    @Override
    public void run() {
        try {
            if (setUp()) {
                decodeLoop();
                if (isInterrupted()) {
                    listener.requestCancel();
                }
            } else {
                String errorMsg = "VideoEngineDecodeWorker-setUp faile, the video has not audio or filepath is error";
                listener.sendErrorMessage(errorMsg);
            }
        } catch (Exception e) {
            String errorMsg = "VideoEngineDecodeWorker-run Exception with message:" + Log.getStackTraceString(e);
            Log.d("VideoEngineDecodeWorker", errorMsg);
            listener.sendErrorMessage(errorMsg);

        }

        try {
            release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guarded by released, so repeated calls do nothing. It clears shader state, releases any
     * codec, binds and then unbinds a still-valid surface, and drops config so the worker cannot
     * render again.
     */
    public final void release() {
        if (!released) {
            EffectShader.releaseAll();
            if (mediaCodec != null) {
                mediaCodec.release();
                mediaCodec = null;
            }

            if (eglSurface != null && eglSurface.isValid()) {
                eglSurface.makeCurrent();
                eglSurface.releaseCurrent();
            }

            config = null;

            released = true;
        }
    }

    /**
     * Polled by ComposerWorker.renderClipViaGl to end its drain loop.
     */
    public boolean isStopped() {
        return this.stopRequested;
    }

    @Override
    public boolean setUp() {
        try {
            eglSurface.makeCurrent();
            // clip.initSurface runs with the shared surface's context current. Any exception makes
            // setup return false.
            clip.initSurface(config);
            eglSurface.releaseCurrent();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // 循环渲染帧，直到 clip 渲染结束或线程被中断
    public final void decodeLoop() {
        SSZTranscodeParams params = listener.getTranscodeParams();
        if (params != null) params.setDecodeType("MediaCodec");

        while (!isInterrupted() && !stopRequested) {
            // Each pass renders one frame with the context current and releases it afterwards. The
            // loop exits once stopRequested is set together with finished.
            if (!finished) {
                eglSurface.makeCurrent();
                GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                // A white clear and a viewport of alignedHeight by alignedWidth cover the full
                // surface before the clip draws.
                GLES20.glViewport(0, 0, config.alignedHeight, config.alignedWidth);

                // 按当前系统时间渲染一帧，返回负值表示渲染结束。
                long pts;
                pts = clip.render(System.currentTimeMillis());
                if (pts >= 0 && !surfaceReady) {
                    // 首帧渲染后回传一次缩略图。
                    if (listener != null) {
                        listener.sendThumbnail(MediaUtils.captureBitmap(0,0, config.alignedHeight, config.alignedWidth));
                        surfaceReady = true;
                    }
                }
                // A negative timestamp ends the clip. That last pass still swaps buffers, without
                // setting a presentation time.
                if (pts < 0) {
                    stopRequested = true;
                    finished = true;
                } else {
                    // Clip timestamps are microseconds and EGL takes nanoseconds; for example,
                    // 40,000 becomes 40,000,000.
                    eglSurface.setPresentationTime(TimeUnit.MICROSECONDS.toNanos(pts));
                }
                
                // swapBuffers submits the drawn frame to the encoder's input surface.
                eglSurface.swapBuffers();

                eglSurface.releaseCurrent();
            }
        }
    }
}
