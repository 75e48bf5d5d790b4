/*
 * Builds one video track from a list of clips by rendering each clip into a surface-input
 * MediaCodec encoder and writing the encoded samples to the muxer. setUp configures the encoder
 * and wraps its input surface in an EglSurface. composeClips walks the clips in order, starting a
 * VideoDecodeWorker for render type 0 or a DecoderWorker otherwise. Each worker draws into that
 * shared surface while this thread drains encoder output. timelineOffsetUs grows by each clip's
 * duration so that later clips continue the same timeline, and release frees the encoder and
 * surface after run.
 */
package app.audio.engine;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import app.media.MediaUtils;
import app.video.process.EglSurface;
import app.video.process.MediaMuxerWrapper;
import app.video.process.VideoProcessHandler;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;
import com.dalveren.videorecorder.videoprocessor.SampleType;
import media.VideoConfig;
import render.RenderAction;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 按顺序处理各个 clip，渲染到 MediaCodec 的输入 Surface，并将编码结果写入 muxer。
 */
public class ComposerWorker extends CodecWorkerThread {
    // 整条时间线当前已串接到的起始位置。
    public long timelineOffsetUs = 0;
    /**
     * Index of the clip being processed. It also tells encodeClipViaCodec whether the current clip
     * is the last one.
     */
    public int clipIndex = 0;

    public final List<RenderAction> clips;

    public final VideoProcessHandler listener;
    public final MediaMuxerWrapper muxer;
    public final VideoConfig config;
    /**
     * Wraps the encoder's input surface. Every clip worker draws into it, so frames from all clips
     * feed one encoder.
     */
    public EglSurface eglSurface;

    public MediaFormat outputFormat;
    /**
     * Set by drainOutputBuffer when an output buffer carries the end-of-stream flag, and cleared
     * by each clip loop before it starts.
     */
    public boolean encodeDone;

    // 每输出 10 个样本更新一次进度。
    public int progressCount = 0;
    /**
     * Counts every released non-config output buffer, whether or not it was written.
     */
    public int fillCount = 0;

    public ComposerWorker(VideoConfig config,
             MediaMuxerWrapper muxer,
             VideoProcessHandler listener,
             List<RenderAction> clips) {
        super("PVComposerUltraWorker3D");
        this.config = config;
        this.muxer = muxer;
        this.listener = listener;
        this.clips = clips;
    }

    /**
     * On a MediaCodec.CodecException the handler still gets requestAudioDone and the stack trace
     * is reported. Any other exception reports code 2006 and a switch-encode error instead.
     */
    @Override
    public void run() {
        try {
            if (setUp()) {
                composeClips();
                if (isInterrupted()) {
                    listener.requestCancel();
                } else {
                    listener.requestAudioDone();
                }
            } else {
                String errorMsg = "VideoEngineWorker setup faile, the video has not audio or filepath is error";
                listener.sendSwitchEncodeError(errorMsg);
            }
        } catch (MediaCodec.CodecException e) {
            listener.requestAudioDone();
            String errMsg = "VideoEngineWorker-MediaCodecException failed with message:" + Log.getStackTraceString(e);
            listener.putReportString(13, errMsg);
            Log.e("videoffmpegrender", errMsg);
        } catch (Exception e) {
            String errMsg = "VideoEngineWorker-run-Exception failed with message:" + Log.getStackTraceString(e);
            listener.putReportString(13, errMsg);
            listener.putReportInt(14, 2006);
            Log.e("videoffmpegrender", errMsg);
            listener.sendSwitchEncodeError("VideoEncoderWorker encode faile, the video encode throw exception");
        }

        try {
            release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 逐段处理不同渲染类型的 clip，并顺着 timelineOffset 把结果写入同一路合成时间线。
    public final void composeClips() {
        SSZTranscodeParams params = listener.getTranscodeParams();
        if (params != null) {
            params.setEncodeType("MediaCodec");
            params.setEncodeDatatype("surface");
        }

        while (!isInterrupted()) {
            // 按顺序逐个处理 clip
            RenderAction clip = clips.get(clipIndex);
            // setUp rejects an empty list, so the first get succeeds. Render type 0 goes through
            // VideoDecodeWorker with the encoder and timeline offset, and every other type is
            // drawn by DecoderWorker.
            boolean useNative = clip.getRenderType() == 0;
            if (useNative) {
                encodeClipViaCodec(clip);
            } else {
                renderClipViaGl(clip);
            }

            // 走到这里，说明本次 clip 段落已处理完成，累计时间线偏移并推进索引。
            timelineOffsetUs += clip.getDuration();

            // For example, clips of 2,000,000 and 3,000,000 start at offsets 0 and 2,000,000, and
            // the offset is 5,000,000 after both.
            ++clipIndex;

            // The loop ends after the last clip. On interruption, the remaining clips are skipped.
            if (clipIndex >= clips.size()) {
                break;
            }
        }
    }

    // 用 VideoDecodeWorker 渲染 clip，同时取出编码器输出写入 muxer
    public final void encodeClipViaCodec(RenderAction clip) {
        VideoDecodeWorker worker;
        // The worker gets the encoder, the surface and the current timeline offset, and is told
        // whether this clip is last; meanwhile this thread only drains output.
        boolean isLastClip = clipIndex == clips.size() - 1;
        worker = new VideoDecodeWorker(clip, config, listener, eglSurface, mediaCodec, timelineOffsetUs, isLastClip);
        worker.start();
        encodeDone = false;
        while (!encodeDone) {
            // 最多等待 10ms 取编码器输出
            int status = mediaCodec.dequeueOutputBuffer(info, 10000L);
            // Ready output is written and polling resumes at once, so the worker's state is
            // checked only when no output came within the timeout.
            if (status >= 0) {
                drainOutputBuffer(status, info);
                continue;
            }

            // Ends the clip once the worker reports it is finished, even if no end-of-stream
            // buffer arrived. An end-of-stream buffer ends the loop through encodeDone instead.
            if (worker.isFinished()) {
                break;
            }

            if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                outputFormat = mediaCodec.getOutputFormat();
                muxer.addTrack(outputFormat,
                        SampleType.VIDEO);
            }
        }
    }

    // 用 DecoderWorker 在 GL 上渲染 clip，同时取出编码器输出写入 muxer
    public final void renderClipViaGl(RenderAction clip) {
        // Same drain loop as encodeClipViaCodec, but completion comes from the DecoderWorker's
        // stop flag, which it sets once its clip returns a negative timestamp.
        DecoderWorker worker = new DecoderWorker(config, listener, eglSurface, clip);
        worker.start();
        encodeDone = false;
        while (!encodeDone) {
            int status = mediaCodec.dequeueOutputBuffer(info, 10000L);
            if (status >= 0) {
                drainOutputBuffer(status, info);
                continue;
            }

            if (worker.isStopped()) {
                break;
            }

            if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                outputFormat = mediaCodec.getOutputFormat();
                muxer.addTrack(outputFormat, SampleType.VIDEO);
            }
        }
    }

    // 消费编码器输出缓存：识别 CodecConfig 标志避免重复写入配置数据，并把合法样本写入容器。
    public final void drainOutputBuffer(int index, MediaCodec.BufferInfo info) {
        ByteBuffer buffer = getOutputBuffer(index);
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            mediaCodec.releaseOutputBuffer(index, false);
            return;
        }

        // Writes only non-empty samples whose timestamp is above the last written one, so repeated
        // or earlier timestamps are dropped. For example, a second sample at 33,333 after one at
        // 33,333 is released unwritten.
        if (info.size != 0 && currentPresentationMs < info.presentationTimeUs) {
            currentPresentationMs = info.presentationTimeUs;
            muxer.writeSampleData(SampleType.VIDEO, buffer, info);
            outputProgress();
        }

        mediaCodec.releaseOutputBuffer(index, false);
        ++fillCount;
        // encodeDone is set inside synchronized(this), and the clip loops read it to stop.
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            synchronized (this) {
                encodeDone = true;
            }
        }
    }

    /**
     * On every tenth written sample, reports (presentation time minus config.startTime) over
     * config.duration as a percent capped at 100. For example, start 1,000,000, time 4,000,000 and
     * duration 6,000,000 give 50.
     */
    public final void outputProgress() {
        progressCount++;
        if (progressCount % 10 == 0) {
            int progressInt = (int) ((float) (currentPresentationMs - config.startTime) / config.duration * 100);
            if (progressInt > 100) {
                progressInt = 100;
            }

            listener.updateAudioProgress(progressInt);
        }
    }

    /**
     * Stops the encoder, ignoring a failing stop, releases it, and then releases the shared EGL
     * surface. The fields are nulled, so a second call does nothing.
     */
    public final void release() {
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaCodec.release();
            mediaCodec = null;
        }
        if (eglSurface != null) {
            eglSurface.release();
            eglSurface = null;
        }
    }

    @Override
    public boolean setUp() {
        // 环境准备：有 clip 就配置视频编码器与 GL 输入面。
        if (clips != null && clips.size() > 0) {
            // We find an encoder that supports the mime type
            MediaCodecInfo mediaCodecInfo = MediaUtils.findEncoder(config.mimeType,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // Without an encoder that accepts surface input for the mime type, setup fails with
            // code 2003 reported.
            if (mediaCodecInfo == null) {
                String errorMsg = "Unable to find an appropriate codec for " + config.mimeType;
                Log.e("PVComposerUltraWorker3D", errorMsg);
                listener.putReportString(13, errorMsg);
                listener.putReportInt(14, 2003);
                return false;
            }

            // 创建目标mediaCodec
            MediaFormat encodeFormat = MediaFormat.createVideoFormat(config.mimeType,
                    config.alignedHeight, config.alignedWidth);
            encodeFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            encodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate);
            encodeFormat.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
            encodeFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.keyFrameInterval);
            try {
                // We create a MediaCodec
                mediaCodec = MediaCodec.createByCodecName(mediaCodecInfo.getName());
                mediaCodec.configure(encodeFormat,
                        null,
                        null,
                        MediaCodec.CONFIGURE_FLAG_ENCODE);
                // 创建用来读取surface数据的eglSurface
                eglSurface = new EglSurface(mediaCodec.createInputSurface());
                // start comes after createInputSurface, because MediaCodec allows that call only
                // between configure and start.
                mediaCodec.start();
                listener.setStageOneType(SSZAVProcessType.TYPE_MEDIACODEC);
                listener.setStageTwoType(SSZAVProcessType.TYPE_MEDIACODEC);
            } catch (Exception e) {
                // A failure here returns false, which run reports as a switch-encode error. A
                // codec created before the failure is still freed by release.
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

}
