/*
 * Encodes raw video frames to the configured MIME type through either an Android MediaCodec
 * encoder or a native software encoder, with config.rotation recording which: 1 means MediaCodec,
 * other values the software path. start calls startEncoder, which opens the preferred back end and
 * falls back to the other, then allocates buffers and registers the video track with the listener.
 * encodeFrame stamps each frame with the microseconds since markStart and sends output as type 2
 * packets. release closes the open back ends, and stop restarts, optionally putting software
 * first.
 */
package app.media.encoder;

import android.graphics.ImageFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import com.dalveren.sz.mediasdk.medianative.SSZMediaNativeUtils;
import com.dalveren.sz.videoutils.SSZEncoderUtils;

import media.config.VideoConfig;

import sample.EncodedSample;
import sample.OutputPacket;

import codec.Encoder;
import codec.Encoder.EncoderListener;
import codec.StatusListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class VideoEncoder implements Encoder {

    /**
     * Set by markStart; encodeFrame subtracts it so timestamps start near zero.
     */
    public long startTimeUs;
    public VideoConfig config;
    public MediaCodec codec;
    public MediaFormat format;
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Target of NV21 to I420 conversion, width * height * 3 / 2 bytes.
     */
    public ByteBuffer colorBuffer;
    /**
     * Software encoder output, reused for every frame.
     */
    public ByteBuffer outputBuffer;
    /**
     * Native software encoder context; 0 means none is open.
     */
    public long nativeContext;
    public StatusListener callback;
    public EncoderListener listener;
    public int colorFormat;
    /**
     * Encoder found by chooseColorFormat; createMediaCodec opens it by name.
     */
    public MediaCodecInfo codecInfo;

    public VideoEncoder(VideoConfig config, EncoderListener listener, StatusListener callback) {
        this.config = config;
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * Returns -1 when no encoder supports the MIME type, else the largest supported format from
     * COLOR_FormatYUV420Planar to COLOR_FormatYUV420SemiPlanar, or 0 if none is in that range; an
     * encoder listing both Planar and SemiPlanar gets SemiPlanar. Profile levels are only logged.
     */
    public final int chooseColorFormat() {
        codecInfo = findEncoder(null);
        if (codecInfo == null) {
            return -1;
        }
        int colorFormat = 0;
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(config.mimeType);

        for(int i = 0; i < capabilities.colorFormats.length; i++) {
            int f = capabilities.colorFormats[i];
            Log.i("SSZMediaVideoEncoder", String.format("vencoder %s supports color fomart 0x%x(%d)", codecInfo.getName(), f, f));

            if ((f >= MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar && f <= MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) && f > colorFormat) {
                colorFormat = f;
            }
        }

        for (int i = 0; i < capabilities.profileLevels.length; i++) {
            MediaCodecInfo.CodecProfileLevel pl = capabilities.profileLevels[i];
            Log.i("SSZMediaVideoEncoder", String.format("vencoder %s support profile %d, level %d", codecInfo.getName(),pl.profile, pl.level));
        }

        Log.i("SSZMediaVideoEncoder", String.format("vencoder %s choose color format 0x%x(%d)", codecInfo.getName(), colorFormat, colorFormat));
        return colorFormat;
    }

    /**
     * Returns the first encoder in the platform list whose types match the MIME type ignoring
     * case; with a non-null prefix its name must also contain the prefix, else the scan goes on.
     * Returns null if none matches.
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
                if (types[j].equalsIgnoreCase(config.mimeType)) {
                    Log.i("SSZMediaVideoEncoder", String.format("vencoder %s types: %s", info.getName(), types[j]));
                    if (namePrefix == null) {
                        return info;
                    } else {
                        if (info.getName().contains(namePrefix)) {
                            return info;
                        }
                    }
                }
            }
        }
        return null;
    }

    public boolean encodeFrame(EncodedSample sample) {
        // Divides System.nanoTime by 1000, so the timestamp is in microseconds.
        long ts = (System.nanoTime()) / 1000 - startTimeUs;
        // rotation 为 1 时使用 MediaCodec 硬编，其余为软编
        if (config.rotation != 1) {
            return encodeSoft(sample, ts);
        } else {
            return encodeWithMediaCodec(sample, ts);
        }
    }

    public int getInputColorFormat() {
        // Software input is always planar; MediaCodec input uses the format picked for the device.
        return config.rotation != 1 ? MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar : colorFormat;
    }

    public void markStart() {
        startTimeUs = (System.nanoTime()) / 1000;
    }

    /**
     * Must run after startEncoder, as it reads the final rotation and colorFormat. At 1280x720 the
     * software output buffer is 921600 bytes and the conversion buffer 1382400; no conversion
     * buffer is made when the input format lies outside the planar to semi-planar range, for
     * example 0.
     */
    public final void allocateBuffers() {
        if (config.rotation != 1) {
            outputBuffer = ByteBuffer.allocateDirect(config.width * config.height);
        }

        if (getInputColorFormat() >= MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                && getInputColorFormat() <= MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            colorBuffer = ByteBuffer.allocateDirect(config.width * config.height * 3 / 2);
        }
    }

    /**
     * Converted NV21 frames are read from colorBuffer at position 0 for sample.size bytes, which
     * relies on the I420 result being as large as the NV21 input. Any exception returns false,
     * after which the controller restarts with software first.
     */
    public final boolean encodeWithMediaCodec(EncodedSample sample, long timestamp) {
        try {
            ByteBuffer buffer = sample.data;
             if (sample.format == ImageFormat.NV21){
                 // NV21转I420
                 SSZMediaNativeUtils.directByteBufferToI420(buffer,colorBuffer,config.height,config.width);
                 buffer = colorBuffer;
                 ((Buffer) buffer).position(0);
                 ((Buffer) buffer).limit(sample.size);
             }else {
                 ((Buffer) buffer).position(sample.offset);
                 ((Buffer) buffer).limit(sample.offset + sample.size);
             }

            ByteBuffer[] inputBuffers = codec.getInputBuffers();
            ByteBuffer[] outputBuffers = codec.getOutputBuffers();

            // Blocks until an input buffer is free.
            int index = codec.dequeueInputBuffer(-1);
            if (index >= 0) {
                ByteBuffer inputBuffer = inputBuffers[index];
                ((Buffer) inputBuffer).clear();
                inputBuffer.put(buffer);
                codec.queueInputBuffer(index, 0, sample.size, timestamp, 0);
            }

            while (true) {
                // With a zero timeout, any negative status ends the drain.
                index = codec.dequeueOutputBuffer(bufferInfo, 0);
                if (index >= 0) {
                    drainOutput(outputBuffers[index], bufferInfo);
                    codec.releaseOutputBuffer(index, false);
                } else {
                    break;
                }
            }
            // Reached only for frames that went through without an exception.
            listener.onFlush(this, sample);
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public final void drainOutput(ByteBuffer data, MediaCodec.BufferInfo info) {
        listener.onEncodedData(this, new OutputPacket(2, data, info));
    }

    /**
     * Releases and restarts; true sets rotation to 0 first so startEncoder tries software first.
     */
    public boolean stop(boolean softEnabled) {
        release();
        if (softEnabled && config != null) {
            config.rotation = 0;
        }
        return start();
    }

    public final void configureColorFormat() {
        // 选择一个最合适的color format，不同机器是不会一样的
            //经过chooseColorFormat让colorFormat依据机型来选择一个最匹配的视频帧的格式
            colorFormat = chooseColorFormat();
            Log.d("VIVIEN", "the hard coder colorformat is :" + colorFormat);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
    }

    /**
     * Maps config.profile for the native encoder: 1 stays 1, 2 stays 2, 8 becomes 3, and any other
     * value, such as 4, becomes 1.
     */
    public final int mapColorMode(int mode) {
        if (mode == 1) {
            return 1;
        } else if (mode == 2) {
            return 2;
        } else if (mode == 8) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * The MediaFormat later registered as the track thereby carries the planar color format.
     */
    public final void configureSoftEncoder() {
        int profile = mapColorMode(config.profile);
        int level = config.level;
        // 软解这里，先把格式提前写死了，并且是I420
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
        SSZEncoderUtils.setEncoderConfig(nativeContext, profile, level, config.height, config.width, config.frameRate, config.keyFrameInterval, config.bitRate, config.preset);
    }

    /**
     * rotation 2 selects native mode 1, other values mode 0. With rotation 1 or 3 on API 21 or
     * later MediaCodec is tried first, then software; otherwise software comes first and
     * MediaCodec second, after the failed native context is closed. rotation ends as 1 for
     * MediaCodec or 0 or 2 for software. callback is called directly here, so it must be non-null.
     */
    public final boolean startEncoder() {
        // listener就是muxer，在startEncoder初始化了format
        if (listener == null || config == null) {
            return false;
        }
        createFormat();
        int encodeMode = 0;
        if (config.rotation == 2) {
            encodeMode = 1;
        }

        if ((config.rotation == 1
                || config.rotation == 3) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (colorFormat < 0 || !createMediaCodec()) {
                callback.onEncoderCreateFailed(1, 1);

                // 软编逻辑
                if (initSoftEncoder(encodeMode)) {
                    // In this branch rotation was 1 or 3, so encodeMode is 0 and rotation becomes
                    // 0.
                    config.rotation = encodeMode == 1 ? 2 : 0;
                    callback.onEncoderCreated(1, config.rotation);
                    callback.onSoftwareFallback(config.rotation);
                } else {
                    return false;
                }
            } else {
                config.rotation = 1;
                callback.onEncoderCreated(1, 1);
            }
        } else {
            if (initSoftEncoder(encodeMode)) {
                config.rotation = encodeMode == 1 ? 2 : 0;
                callback.onEncoderCreated(1, config.rotation);
            } else {
                int type = 2;
                if(encodeMode==0){
                    type = 0;
                }
                callback.onEncoderCreateFailed(1, type);
                if (nativeContext > 0) {
                    SSZEncoderUtils.closeJniVideoContext(nativeContext);
                    nativeContext = 0;
                }
                if (createMediaCodec()) {
                    config.rotation = 1;
                    callback.onEncoderCreated(1, 1);
                    callback.onHardwareFallback();
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * If no encoder was found, codecInfo is null and getName throws inside the try, so the method
     * returns false.
     */
    public final boolean createMediaCodec() {
        configureColorFormat();
        try {
            codec = MediaCodec.createByCodecName(codecInfo.getName());
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            Log.w("SSZMediaVideoEncoder", "create MediaCodec win.");
            return true;
        } catch (Exception e) {
            Log.e("SSZMediaVideoEncoder", "create vencoder failed.");
            e.printStackTrace();
        }
        return false;
    }

    public final void createFormat() {
        format = MediaFormat.createVideoFormat(config.mimeType, config.height, config.width);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
        // Converts a frame count to seconds with integer division: 60 frames at 30 fps gives 2, 20
        // at 30 gives 0, and a frameRate of 0 throws ArithmeticException.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.keyFrameInterval / config.frameRate);
        // Level is set only from API 23, profile from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                format.setInteger(MediaFormat.KEY_LEVEL, config.level);
            }
            format.setInteger(MediaFormat.KEY_PROFILE, config.profile);
        }
    }

    /**
     * Returns the open result; the context stays allocated on failure and the callers close it.
     */
    public final boolean initSoftEncoder(int encodeMode) {
        nativeContext = SSZEncoderUtils.initJniVideoContext(encodeMode);
        configureSoftEncoder();
        boolean result = SSZEncoderUtils.openSoftEncoder(nativeContext);
        if (result) {
            return true;
        }
        return false;
    }

    public void setConfig(VideoConfig config) {
        this.config = config;
    }

    /**
     * Always returns true, so software encoding never triggers a restart. The source offset is 0
     * after conversion because colorBuffer starts at 0.
     */
    public final boolean encodeSoft(EncodedSample sample, long timestampMs) {
        ByteBuffer buffer = sample.data;
        if (sample.format == ImageFormat.NV21) {
            SSZMediaNativeUtils.directByteBufferToI420(buffer, colorBuffer, config.height, config.width);
            buffer = colorBuffer;
            ((Buffer) buffer).position(0);
            ((Buffer) buffer).limit(sample.size);
        } else {
            ((Buffer) buffer).position(sample.offset);
            ((Buffer) buffer).limit(sample.offset + sample.size);
        }

        // 808596553 即 I420 的 FourCC
        int bytes = SSZEncoderUtils.softEncodeDirectBuffer(nativeContext, bufferInfo,
                outputBuffer, buffer, sample.format == ImageFormat.NV21 ? 0 : sample.offset, timestampMs, 808596553, 808596553, config.height, config.width, false, 0);
        // 小于0说明这帧编码异常，不需要退出软编码器，继续encode下一帧
        if (bytes > 0) {
            ((Buffer) outputBuffer).position(0);
            ((Buffer) outputBuffer).limit(bytes);
            // Only the first bytes bytes of the reused outputBuffer are sent, and they stay valid
            // until the next frame.
            drainOutput(outputBuffer.slice(), bufferInfo);
        }
        return true;
    }

    public boolean start() {
        boolean success;
        // 初始化软硬编器
        if (startEncoder()) {
            // encoderState records the input color format the frames should arrive in.
            config.encoderState = getInputColorFormat();
            // 分配软编输出缓冲区和I420转换缓冲区
            allocateBuffers();
            // 添加轨道到muxer中
            listener.addVideoTrack(format);
            if (callback != null) {
                callback.onEncoderStarted(1);
            }
            success = true;
        } else {
            success = false;
            // A native context left open by a failed start is closed; the failure callback fires
            // only when listener and config are set.
            if (nativeContext > 0) {
                SSZEncoderUtils.closeJniVideoContext(nativeContext);
                nativeContext = 0;
            }
            if (listener != null && config != null) {
                if (callback != null) {
                    callback.onEncoderStartFailed(1);
                }
            }
        }
        return success;
    }

    /**
     * Closes the native encoder and context unless rotation is 1, then stops and releases the
     * MediaCodec; an exception there is only logged.
     */
    public void release() {
        if (config.rotation != 1) {
            if (nativeContext > 0) {
                SSZEncoderUtils.closeSoftEncoder(nativeContext);
                SSZEncoderUtils.closeJniVideoContext(nativeContext);
                nativeContext = 0;
            }
        }
        if (codec != null) {
            try {
                codec.stop();
                codec.release();
                codec = null;
            } catch (Exception e) {
                Log.e("SSZMediaVideoEncoder", "VideoEncoder stop failed." + e.getMessage());
            }
        }
    }
}
