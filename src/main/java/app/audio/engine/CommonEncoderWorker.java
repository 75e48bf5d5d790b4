/*
 * Encodes raw YUV frames taken from a FrameQueue into a video track, using either a MediaCodec
 * hardware encoder or a native software encoder reached through SSZEncoderUtils, and writes each
 * encoded sample to the muxer. run calls setUp, which opens a native context, picks a color format
 * and starts one encoder. encodeLoop then feeds frames until the queue reports end of stream and
 * flushes the encoder. After that the worker reports done or cancel and release is called. The
 * useSoftEncode flag, set by whichever start method succeeds, picks the path for every later call.
 * The shared info object carries each sample's size, flags and timestamp to the muxer.
 */
package app.audio.engine;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import app.video.process.MediaMuxerWrapper;
import app.video.process.VideoProcessHandler;
import app.videoconfig.VideoConfigManager;
import com.dalveren.sz.videoutils.SSZEncoderUtils;
import com.dalveren.szconfigurationcenter.SceneType;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;
import com.dalveren.videorecorder.videoprocessor.SampleType;
import media.VideoConfig;
import yuv.YuvConverter;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 视频普通编码器。
 *
 * <p>从 {@link FrameQueue} 中取 YUV 帧，完成格式转换和编码（MediaCodec 硬编或软编），
 * 输出编码后的视频样本到 muxer。
 *
 * <p>编码输出信息写入 {@link CodecWorkerThread} 共享的 {@code info}。
 */
public class CommonEncoderWorker extends CodecWorkerThread {
    // I420 的 FourCC
    private static final int DATA_TYPE_I420 = 808596553;
    // NV12 的 FourCC
    private static final int DATA_TYPE_NV12 = 842094158;

    /**
     * Source of raw frames. setUp tells it the chosen pixel layout through setCode, run sets its
     * status to 1 on success or -1 on failure, and each polled frame's buffer goes back through
     * recycleBuffer.
     */
    public final FrameQueue frameQueue;
    public final VideoProcessHandler processHandler;
    public final MediaMuxerWrapper muxer;
    public final VideoConfig config;

    /**
     * Set by chooseColorFormat from findEncoder(null), so it names the first encoder for the mime
     * type. startMediaCodec creates the codec by this name, so chooseColorFormat must run first.
     */
    public MediaCodecInfo codecInfo;
    /**
     * Built in setUp. It configures the MediaCodec and, on the software path, is also the format
     * given to muxer.addTrack.
     */
    public MediaFormat encodeFormat;
    /**
     * Largest supported value from chooseColorFormat. COLOR_FormatYUV420Planar or the software
     * path means I420 input; any other value means NV12.
     */
    public int colorFormat;
    /**
     * Format reported by the hardware encoder on INFO_OUTPUT_FORMAT_CHANGED, used to add the video
     * track.
     */
    public MediaFormat outputFormat;

    // 硬编时使用的 MediaCodec
    public MediaCodec encoder;

    // 软编相关
    public boolean useSoftEncode = false;
    /**
     * Direct buffer that the native encoder writes encoded bytes into. It is sized alignedHeight *
     * alignedWidth bytes and is only allocated on the software path.
     */
    public ByteBuffer softOutputBuffer;

    /**
     * Staging array holding one frame of alignedHeight * alignedWidth * 3 / 2 bytes, reused for
     * every frame; for example 1280 x 720 gives 1,382,400 bytes.
     */
    public byte[] yuvBuffer;

    /**
     * Sum of per-frame encode times in milliseconds, reported under key 30 after the loop ends.
     */
    public long encodeCostMs = 0;
    public long frameStartMs = 0;

    // 转换后送入编码器的帧数据
    public byte[] convertedFrame = null;

    /**
     * Counts written samples so that outputProgress reports only on every tenth one.
     */
    public int frameCount = 0;
    /**
     * Native handle from initJniVideoContext. Every SSZEncoderUtils call takes it, and release
     * closes it.
     */
    public long encoderContext;

    /**
     * The VideoConfig argument supplies size, rate, bitrate, mime type and duration. Nothing is
     * started here; setUp does that when run executes.
     */
    public CommonEncoderWorker(VideoConfig audioConfig,
                               MediaMuxerWrapper muxer,
                               VideoProcessHandler listener,
                               FrameQueue queue) {
        super("VideoCommonEncoderWorker");
        this.config = audioConfig;
        this.muxer = muxer;
        this.processHandler = listener;
        this.frameQueue = queue;
    }

    public final void encodeLoop() {
        // Labels the transcode report before encoding. The type is MediaCodec, or on the software
        // path X264 when the retry count is 0 and OpenH264 otherwise. The data type is I420 or
        // NV12 by the same rule used for the input data.
        SSZTranscodeParams params = processHandler.getTranscodeParams();
        if (params != null) {
            int retryCount = VideoConfigManager.getInstance().getRetryCount(SceneType.SCENE_CONVERT);
            String encodeType = "MediaCodec";
            if (useSoftEncode) {
                if (retryCount == 0) {
                    encodeType = "X264";
                } else {
                    encodeType = "OpenH264";
                }
            }
            params.setEncodeType(encodeType);
            String encodeDataType = "NV12";
            if (useSoftEncode || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                encodeDataType = "I420";
            }
            params.setEncodeDatatype(encodeDataType);
        }

        // Runs until interrupted or until isStopThread is set. End of stream is checked on every
        // pass, including passes where no frame was polled.
        while (!isInterrupted() && !isStopThread) {
            Frame2 frame = frameQueue.pollFrame();
            if (frame != null) {
                frameStartMs = SystemClock.elapsedRealtime();
                if (useSoftEncode) {
                    // Both paths pass alignedHeight before alignedWidth, the same order setUp uses
                    // for the encoder size.
                    softEncodeFrame(frame.data, config.alignedHeight, config.alignedWidth, frame.timestamp);
                } else {
                    byte[] input = convertFrame(frame.data, config.alignedHeight, config.alignedWidth);
                    feedAndDrain(input, frame.timestamp);
                }
                // The frame's buffer goes back to the queue only after its bytes have been copied
                // into yuvBuffer.
                frameQueue.recycleBuffer(frame.data);
                // The cost covers copying, conversion, encoding and writing of this frame, not
                // time spent polling for frames.
                encodeCostMs += (SystemClock.elapsedRealtime() - frameStartMs);
            }
            if (frameQueue.isEndOfStream()) {
                // Frames the software encoder still holds are pulled out one at a time until
                // delayedFrames reports none. Each non-empty result is trimmed to its byte count
                // with position and limit before slicing.
                while (useSoftEncode && SSZEncoderUtils.delayedFrames(encoderContext)) {
                    int read = SSZEncoderUtils.delayedSoftEncode(encoderContext, info, softOutputBuffer);
                    if (read > 0) {
                        ((Buffer) softOutputBuffer).position(0);
                        ((Buffer) softOutputBuffer).limit(read);
                        ByteBuffer buffer = softOutputBuffer.slice();
                        muxer.writeSampleData(SampleType.VIDEO, buffer, info);
                        currentPresentationMs = info.presentationTimeUs;
                        outputProgress();
                    }
                }
                // The hardware encoder is flushed by sending end of stream and draining until the
                // matching output arrives.
                if (!useSoftEncode) {
                    drainEncoderToEnd();
                }
                // Any frames still queued are dropped, and the loop ends after the flush.
                frameQueue.clear();
                break;
            }
        }
    }

    /**
     * 将输入帧按当前编码/解码路径转换成编码器能直接消费的格式。
     */
    public final byte[] convertFrame(ByteBuffer input, int width, int height) {
        // Copies exactly width * height * 3 / 2 bytes, one 4:2:0 frame, into the reused yuvBuffer.
        // The input must have that many bytes remaining, or get throws BufferUnderflowException.
        byte[] output = yuvBuffer;
        int len = width * height * 3 / 2;
        input.get(output, 0, len);

        int dataType;
        if (useSoftEncode || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
            dataType = DATA_TYPE_I420;
        } else {
            dataType = DATA_TYPE_NV12;
        }
        // I420 targets go through YuvConverter.toI420, which receives the previous convertedFrame
        // to write into. NV12 targets are copied unchanged, and convertedFrame is reallocated only
        // when its length differs from one frame.
        if (dataType == DATA_TYPE_I420) {
            convertedFrame = YuvConverter.toI420(yuvBuffer, convertedFrame, width, height);
        } else {
            if (convertedFrame == null || convertedFrame.length != len) {
                convertedFrame = new byte[len];
            }
            System.arraycopy(yuvBuffer, 0, convertedFrame, 0, len);
        }
        // The returned array is the shared convertedFrame field, so its contents change on the
        // next call.
        return convertedFrame;
    }

    /**
     * Returns the highest color format the encoder lists within the range COLOR_FormatYUV420Planar
     * to COLOR_FormatYUV420SemiPlanar, or 0 if none falls in that range. For example, a list of
     * Planar, SemiPlanar and a vendor format yields SemiPlanar. Profiles and levels are only
     * logged.
     */
    public final int chooseColorFormat() {
        // A null prefix takes the first encoder for the mime type. If no encoder exists, codecInfo
        // is null and the next line throws, which setUp catches and reports as a failed setup.
        codecInfo = findEncoder(null);
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(config.mimeType);

        int colorSp = 0;
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            int cf = capabilities.colorFormats[i];
            String msg = String.format("vencoder %s supports color fomart 0x%x(%d)", codecInfo.getName(), cf, cf);
            Log.i("VideoCommonEncoderWorker", msg);

            // The cf > colorSp test keeps the largest in-range value, so the order of the list
            // does not matter.
            if (cf >= MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                    && cf <= MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                    && cf > colorSp) {
                colorSp = cf;
            }
        }

        for (int i = 0; i < capabilities.profileLevels.length; i++) {
            MediaCodecInfo.CodecProfileLevel pl = capabilities.profileLevels[i];
            String msg = String.format("vencoder %s support profile %d, level %d", codecInfo.getName(), pl.profile, pl.level);
            Log.i("VideoCommonEncoderWorker", msg);
        }

        String msg = String.format("vencoder %s choose color format 0x%x(%d)", codecInfo.getName(), colorSp, colorSp);
        Log.i("VideoCommonEncoderWorker", msg);

        return colorSp;
    }

    /**
     * Walks every codec on the device in list order. It returns the first encoder that supports
     * config.mimeType, ignoring case, and whose name contains namePrefix when one is given; it
     * returns null when nothing matches.
     */
    public final MediaCodecInfo findEncoder(String namePrefix) {
        int count = MediaCodecList.getCodecCount();
        for (int i = 0; i < count; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }

            String[] types = info.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                String type = types[j];
                if (type.equalsIgnoreCase(config.mimeType)) {
                    String msg = String.format("vencoder %s types: %s", info.getName(), type);
                    Log.i("VideoCommonEncoderWorker", msg);

                    if (namePrefix == null) {
                        return info;
                    }

                    if (info.getName().contains(namePrefix)) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * On the software path, allocates the encoded-output buffer of alignedHeight * alignedWidth
     * bytes that softEncodeFrame and the delayed flush write into.
     */
    public final void allocateBuffers() {
        if (useSoftEncode) {
            softOutputBuffer = ByteBuffer.allocateDirect(config.alignedHeight * config.alignedWidth);
        } else {
            ByteBuffer.allocateDirect(config.alignedHeight * config.alignedWidth * 3 / 2);
        }
    }

    /**
     * Feeds one frame to the hardware encoder, then drains whatever output is ready without
     * waiting.
     */
    public final void feedAndDrain(byte[] srcData, long timeUs) {
        ByteBuffer[] inputBuffers = encoder.getInputBuffers();
        ByteBuffer[] outputBuffers = encoder.getOutputBuffers();

        // A timeout of -1 waits until an input buffer is free, so this call blocks while the
        // encoder is backed up.
        int bufferIndex = encoder.dequeueInputBuffer(-1);
        if (bufferIndex >= 0) {
            ByteBuffer buffer = inputBuffers[bufferIndex];
            if (buffer == null) {
                return;
            }
            ((Buffer) buffer).clear();
            // clear resets position and limit so the frame is written from offset 0, and the frame
            // length is also the size queued.
            buffer.put(srcData, 0, srcData.length);
            encoder.queueInputBuffer(bufferIndex, 0, srcData.length, timeUs, 0);
        }

        while (true) {
            // A timeout of 0 makes this non-blocking. Any negative index other than a format
            // change ends the drain, and leftover output is taken on the next frame.
            bufferIndex = encoder.dequeueOutputBuffer(info, 0);
            if (bufferIndex >= 0) {
                // Codec config buffers are released without being written, since the muxer gets
                // that data through the format passed to addTrack.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    ByteBuffer buffer = outputBuffers[bufferIndex];
                    long pts = info.presentationTimeUs;
                    currentPresentationMs = pts;
                    muxer.writeSampleData(SampleType.VIDEO, buffer, info);
                    outputProgress();
                }
                encoder.releaseOutputBuffer(bufferIndex, false);
            } else if (bufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The track is added here from the encoder's actual output format. The drain then
                // stops and resumes on the next frame.
                outputFormat = encoder.getOutputFormat();
                muxer.addTrack(outputFormat, SampleType.VIDEO);
                break;
            } else {
                break;
            }
        }
    }

    /**
     * Signals end of stream with an empty input buffer, then blocks on each dequeue until the
     * output carrying the end-of-stream flag has been released.
     */
    private void drainEncoderToEnd() {
        int index = encoder.dequeueInputBuffer(-1);
        if (index >= 0) {
            encoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
        ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
        while (true) {
            index = encoder.dequeueOutputBuffer(info, -1);
            if (index >= 0) {
                // The size check skips an empty buffer that only carries the end-of-stream flag.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    muxer.writeSampleData(SampleType.VIDEO, outputBuffers[index], info);
                    currentPresentationMs = info.presentationTimeUs;
                    outputProgress();
                }
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                outputFormat = encoder.getOutputFormat();
                muxer.addTrack(outputFormat, SampleType.VIDEO);
            } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Refreshes the cached array, since indices after INFO_OUTPUT_BUFFERS_CHANGED
                // refer to the new buffers.
                outputBuffers = encoder.getOutputBuffers();
            }
        }
    }

    /**
     * Creates, configures and starts the encoder named by codecInfo with encodeFormat. On any
     * exception the partly created codec is released, and false lets setUp fall back or fail.
     */
    public final boolean startMediaCodec() {
        try {
            encoder = MediaCodec.createByCodecName(codecInfo.getName());
            encoder.configure(encodeFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            useSoftEncode = false;
            return true;
        } catch (Exception e) {
            Log.e("VideoCommonEncoderWorker", "create vencoder failed.");
            e.printStackTrace();
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }
            return false;
        }
    }

    /**
     * Configures the native encoder on encoderContext with the config's size, frame rate, key
     * frame interval, bitrate and the veryfast preset, then opens it. useSoftEncode becomes true
     * only if opening succeeds.
     */
    public final boolean startSoftEncoder() {
        SSZEncoderUtils.setEncoderConfig(encoderContext,
                2,
                1,
                config.alignedHeight,
                config.alignedWidth,
                config.frameRate,
                config.keyFrameInterval,
                config.bitrate,
                "veryfast");
        if (!SSZEncoderUtils.openSoftEncoder(encoderContext)) {
            return false;
        }

        useSoftEncode = true;
        return true;
    }

    /**
     * Copies one 4:2:0 frame into yuvBuffer, converts it to I420 and passes it to the native
     * encoder, which fills info. Returns true only when the call produced encoded bytes, which are
     * then written.
     */
    public final boolean softEncodeFrame(ByteBuffer data, int width, int height, long timeUs) {
        int len = width * height * 3 / 2;
        data.get(yuvBuffer, 0, len);
        convertedFrame = YuvConverter.toI420(yuvBuffer, convertedFrame, width, height);

        int dataType;
        // encodeLoop calls this only with useSoftEncode set, so dataType is I420 there.
        if (useSoftEncode || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
            dataType = DATA_TYPE_I420;
        } else {
            dataType = DATA_TYPE_NV12;
        }
        int read = SSZEncoderUtils.softEncode(encoderContext, info, softOutputBuffer,
                convertedFrame,
                0,
                timeUs,
                DATA_TYPE_I420, dataType,
                width, height,
                false,
                0);
        if (read > 0) {
            ((Buffer) softOutputBuffer).position(0);
            ((Buffer) softOutputBuffer).limit(read);
            // The slice exposes exactly the read encoded bytes, from 0 to read, to the muxer.
            ByteBuffer buffer = softOutputBuffer.slice();
            muxer.writeSampleData(SampleType.VIDEO, buffer, info);
            currentPresentationMs = info.presentationTimeUs;
            outputProgress();
            return true;
        } else {
            return false;
        }

    }

    /**
     * Counts every written sample and, on each tenth, reports percent as presentation time over
     * config.duration. For example, 5,000,000 over 10,000,000 gives 50. Timestamps come from
     * presentationTimeUs, so duration must use the same unit, and values above 100 are capped.
     */
    public final void outputProgress() {
        frameCount++;
        if (frameCount % 10 == 0) {
            int progressInt = (int) ((float) currentPresentationMs / config.duration * 100);
            if (progressInt > 100) {
                progressInt = 100;
            }
            processHandler.updateAudioProgress(progressInt);
        }
    }

    /**
     * Stops and releases the hardware encoder, ignoring a failing stop so that release still runs.
     * It closes the software encoder if one was used, and closes the native context on both paths.
     */
    public final void release() {
        if (encoder != null) {
            Log.i("VideoCommonEncoderWorker", "stop vencoder");
            try {
                encoder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            encoder.release();
            encoder = null;
        }
        if (useSoftEncode) {
            SSZEncoderUtils.delayedCloseSoftEncoder(encoderContext);
        }
        SSZEncoderUtils.closeJniVideoContext(encoderContext);
    }

    @Override
    public void run() {
        // Status 1 or -1 tells the frame producer whether the encoder started. On failure, the
        // reason, code 2003 and a failure message go to the handler.
        if (setUp()) {
            frameQueue.setStatus(1);
            encodeLoop();
            processHandler.putReportLong(30, encodeCostMs);
            if (isInterrupted()) {
                processHandler.requestCancel();
            } else {
                processHandler.requestAudioDone();
            }
        } else {
            frameQueue.setStatus(-1);
            processHandler.putReportString(13,
                    "VideoCommonEncoderWorker-setUp fail, may hardencode startfail or start the soft encode twice");
            processHandler.putReportInt(14, 2003);
            processHandler.sendFailure("VideoCommonEncoderWorker-setUp fail, may hardencode startfail or start the soft encode twice");
        }
        // release runs after either outcome, and its exceptions are ignored.
        try {
            release();
        } catch (Exception ignored) {

        }
    }

    @Override
    public boolean setUp() {
        // A null config fails at once, before any native context is created.
        if (config == null) {
            return false;
        }
        try {
            // The native context is created first because startSoftEncoder and release both use
            // it.
            encoderContext = SSZEncoderUtils.initJniVideoContext(VideoConfigManager.getInstance().getRetryCount(SceneType.SCENE_CONVERT));
            Log.d("EncodeParam", "width * height = " + config.alignedHeight + " * " + config.alignedWidth + " ,videoFrameRate:" + config.frameRate + " ,iFrameInterval:" + config.keyFrameInterval);
            colorFormat = chooseColorFormat();
            // The encoder size passes alignedHeight as the width argument and alignedWidth as the
            // height argument.
            encodeFormat = MediaFormat.createVideoFormat(config.mimeType, config.alignedHeight, config.alignedWidth);
            encodeFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            encodeFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
            encodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate);
            encodeFormat.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
            encodeFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.keyFrameInterval);
            // Blacklisted scenes use only the software encoder. Otherwise, config.verbose tries
            // software first with MediaCodec as fallback, and without it MediaCodec comes first
            // with software as fallback. Setup fails only when every encoder tried fails.
            if (!VideoConfigManager.getInstance().isInBlackList(SceneType.SCENE_CONVERT)) {
                if (config.verbose) {
                    if (!startSoftEncoder()) {
                        if (!startMediaCodec()) {
                            return false;
                        }
                    }
                } else {
                    if (!startMediaCodec()) {
                        if (!startSoftEncoder()) {
                            return false;
                        }
                    }
                }
            } else {
                if (!startSoftEncoder()) {
                    return false;
                }
            }
            // The chosen layout is passed to the frame queue and recorded in the report under key
            // 31.
            int codecType = useSoftEncode || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                    ? DATA_TYPE_I420 : DATA_TYPE_NV12;
            frameQueue.setCode(codecType);
            processHandler.putReportInt(31, codecType);
            yuvBuffer = new byte[config.alignedHeight * config.alignedWidth * 3 / 2];
            allocateBuffers();

            // The software path has no other addTrack call, so its track is added here from
            // encodeFormat. The MediaCodec track is added later in feedAndDrain or
            // drainEncoderToEnd.
            if (useSoftEncode) {
                Log.d("VideoCommonEncoderWorker", "VideoCommonEncoderWorker - start useSoftEncode");
                muxer.addTrack(encodeFormat, SampleType.VIDEO);
                processHandler.putReportInt(26, 1);
            } else {
                Log.d("VideoCommonEncoderWorker", "VideoCommonEncoderWorker - start useMediacodecEncode");
                processHandler.putReportInt(26, 2);
            }
            processHandler.setStageTwoType(useSoftEncode ? SSZAVProcessType.TYPE_X264 : SSZAVProcessType.TYPE_MEDIACODEC);
        } catch (Exception e) {
            processHandler.putReportString(13, Log.getStackTraceString(e));
            return false;
        }

        return true;
    }
}
