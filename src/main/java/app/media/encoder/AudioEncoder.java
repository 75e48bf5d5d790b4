/*
 * Encodes PCM audio into AAC through one of two back ends: a native encoder reached through a
 * handle, used when config.enabled is true, or an Android MediaCodec encoder otherwise. start
 * builds the format and opens the preferred back end, falling back to the other and rewriting
 * config.enabled to match. It then sizes the native output buffer and registers an audio track
 * with the listener. encode turns each sample into type 1 packets sent to the listener's
 * onEncodedData. releaseCodec tears both back ends down, and finish does the same then restarts,
 * optionally putting the native path first.
 */
package app.media.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.dalveren.sz.videoutils.SSZEncoderUtils;

import app.media4.AudioUtils;

import media.config.AudioConfig;

import sample.EncodedSample;
import sample.OutputPacket;

import codec.Encoder;
import codec.Encoder.EncoderListener;
import codec.StatusListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AudioEncoder implements Encoder {

    public AudioConfig config;
    public MediaCodec codec;
    public MediaFormat audioFormat;
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public StatusListener callback;
    public EncoderListener listener;
    /**
     * Time step added to the timestamp for each full frame fed to the native encoder; set in
     * prepareCodec.
     */
    public long frameDurationUs;
    public int frameBytes;
    /**
     * Native encoder handle; 0 means none is open, and every close path resets it to 0 so a later
     * close check skips it.
     */
    public long encoderHandle;
    /**
     * Direct buffer the native encoder writes each AAC frame into; it is reused for every frame,
     * so a slice handed to the listener is overwritten by the next native encode call.
     */
    public ByteBuffer outputBuffer;

    public AudioEncoder(AudioConfig config, EncoderListener listener, StatusListener callback) {
        this.config = config;
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * Returns false when either back end reports an error so the caller can restart the encoder,
     * and true otherwise, including when no packet came out yet.
     */
    public boolean encode(EncodedSample sample) {
        if (config.enabled) {
            int position = sample.offset;
            int remaining = sample.size;
            // The sample is cut into frameBytes chunks: with stereo (4096-byte frames) a
            // 10000-byte sample is encoded as 4096, 4096 and then 1808 bytes in the tail call,
            // each chunk stamped frameDurationUs after the one before. Because the loop test is
            // strict, a sample of exactly 8192 bytes leaves a full last frame for the tail call.
            long timestamp = sample.presentationTimeUs;
            // 用来标记这次传入的源数据的，还剩多少字节没有进行编码
            while (remaining > frameBytes) {
                // 编码器把pcm数据转码为aac数据，存储到了outputBuffer中
                int bytes = SSZEncoderUtils.aacSoftEncodeDirectBuffer(encoderHandle, bufferInfo, outputBuffer, sample.data, position, frameBytes, timestamp);
                // 把frameBytes这帧数据在原始源数据sample中的位置偏移”向后移动“
                position += frameBytes;
                remaining -= frameBytes;
                timestamp += frameDurationUs;
                // A positive count is one finished AAC frame; 0 means the encoder produced nothing
                // for this chunk and the loop just goes on.
                if (bytes > 0) {
                    sendEncodedFrame(bytes, bufferInfo.presentationTimeUs);
                } else if (bytes < 0) {
                    // 负数说明编码异常
                    return false;
                }
            }
            // Feeds the leftover bytes, which are at most one frame long.
            if (remaining > 0) {
                int bytes = SSZEncoderUtils.aacSoftEncodeDirectBuffer(encoderHandle, bufferInfo, outputBuffer, sample.data, position, remaining, timestamp);
                if (bytes > 0) {
                    sendEncodedFrame(bytes, bufferInfo.presentationTimeUs);
                } else if (bytes < 0) {
                    return false;
                }
            }
        } else {
            try {
                // 获得MediaCodec的所有输入输出缓存区数组
                ByteBuffer[] inputBuffers = codec.getInputBuffers();
                ByteBuffer[] outputBuffers = codec.getOutputBuffers();
                // Blocks with no timeout until an input buffer is free.
                int index = codec.dequeueInputBuffer(-1);
                if (index >= 0) {
                    // 在给指定Index的inputbuffer[]填充数据前，必须要调用clear清空
                    ByteBuffer buffer = inputBuffers[index];
                    ((Buffer) buffer).clear();
                    ((Buffer) sample.data).position(sample.offset);
                    ((Buffer) sample.data).limit(sample.offset + sample.size);
                    // A sample larger than the codec's input buffer makes put throw, which the
                    // catch below turns into a false result.
                    buffer.put(sample.data);
                    // 最后解除 inputbuffer锁定
                    codec.queueInputBuffer(index, 0, sample.size, sample.presentationTimeUs, 0);
                }
                while (true) {
                    // Drains with a zero timeout, so any negative status, including no-output-yet
                    // and the format or buffer change notices, ends the drain until the next
                    // encode call.
                    int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
                    if (outputIndex >= 0) {
                        drainOutput(outputBuffers[outputIndex], bufferInfo);
                        // The buffer goes back to the codec only after the listener has taken the
                        // packet, since the packet wraps the codec's own buffer.
                        codec.releaseOutputBuffer(outputIndex, false);
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public final void allocateBuffer() {
        if (config.enabled) {
            // Only the native path needs this buffer; for stereo it is 768 * 2 * 2 = 3072 bytes.
            outputBuffer = ByteBuffer.allocateDirect(768 * config.channelCount * 2);
        }
    }

    public final void drainOutput(ByteBuffer data, MediaCodec.BufferInfo info) {
        // Type 1 tells TrackWriter the packet is audio.
        listener.onEncodedData(this, new OutputPacket(1, data, info));
    }

    /**
     * Passing true sets config.enabled before the restart, so prepareCodec tries the native path
     * first.
     */
    public boolean finish(boolean enbaledSoft) {
        releaseCodec();
        if (enbaledSoft && config != null) {
            config.enabled = true;
        }
        return start();
    }

    public void flush() {

    }

    public void setConfig(AudioConfig config) {
        this.config = config;
    }

    /**
     * Tries the back end named by config.enabled first and the other on failure, rewriting
     * config.enabled so encode follows whichever opened; callbacks report the native path with
     * code 4 and MediaCodec with code 8. Returns false when listener or config is missing or both
     * back ends fail.
     */
    public final boolean prepareCodec() {
        if (listener == null || config == null) {
            return false;
        }

        int channelCount = config.channelCount;
        //frameBytes是1024*inputchannels*2，也就是每channel有1024个点，然后2个字节16位了！
        frameBytes = 1024 * channelCount * 2;
        // 一帧 1024 个采样点的时长（微秒）
        frameDurationUs = 1024 * 1000000L / config.bitRate;
        audioFormat = MediaFormat.createAudioFormat(config.mimeType, config.bitRate, channelCount);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, config.sampleRate);
        // Maximum input size is twice the buffer size AudioUtils computes for this config.
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, (int) (AudioUtils.getBufferSize(config) * 2.0F));
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);

        if (config.enabled) {
            if (openAacEncoder()) {
                if (callback != null) callback.onEncoderCreated(0, 4);
                return true;
            } else {
                if (callback != null) callback.onEncoderCreateFailed(0, 4);
                if (createCodec()) {
                    config.enabled = false;
                    if (callback != null) callback.onEncoderCreated(0, 8);
                    return true;
                }
            }
        } else {
            if (createCodec()) {
                if (callback != null) callback.onEncoderCreated(0, 8);
                return true;
            } else {
                if (callback != null) callback.onEncoderCreateFailed(0, 8);
                if (openAacEncoder()) {
                    config.enabled = true;
                    if (callback != null) callback.onEncoderCreated(0, 4);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * On failure the half-built codec is released and nulled so releaseCodec and encode no longer
     * touch it.
     */
    public final boolean createCodec() {
        try {
            codec = MediaCodec.createEncoderByType(config.mimeType);
            codec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return true;
        } catch (Exception e) {
            Log.d("SSZMediaAudioEncoder", "create audio encoder failed:" + e.getMessage());
            e.printStackTrace();
            if (codec != null) {
                codec.release();
                codec = null;
            }
            return false;
        }
    }

    public final boolean openAacEncoder() {
        encoderHandle = SSZEncoderUtils.aacOpen(config.bitRate, config.channelCount, config.sampleRate);
        // A handle of 0 or below counts as failure.
        if (encoderHandle <= 0) {
            Log.d("SSZMediaAudioEncoder", "aacOpen failed");
            return false;
        }

        return true;
    }

    /**
     * The audio track is registered only after a back end is open, so the listener receives the
     * final audioFormat; on failure a native handle left open is closed before reporting.
     */
    public boolean start() {
        boolean success;
        if (prepareCodec()) {
            allocateBuffer();
            listener.addAudioTrack(audioFormat);
            if (callback != null) {
                callback.onEncoderStarted(0);
            }
            success = true;
        } else {
            success = false;
            if (encoderHandle > 0) {
                SSZEncoderUtils.aacClose(encoderHandle);
                encoderHandle = 0;
            }
            if (callback != null) {
                callback.onEncoderStartFailed(0);
            }
        }
        return success;
    }

    /**
     * Slices outputBuffer to its first bytes bytes so the listener sees exactly one frame starting
     * at 0, and rewrites bufferInfo to match: offset 0, size bytes, flags 0, with the pts from the
     * native encoder.
     */
    public void sendEncodedFrame(int bytes, long pts) {
        ((Buffer) outputBuffer).position(0);
        ((Buffer) outputBuffer).limit(bytes);
        ByteBuffer buffer = outputBuffer.slice();
        bufferInfo.offset = 0;
        bufferInfo.size = bytes;
        bufferInfo.presentationTimeUs = pts;
        bufferInfo.flags = 0;
        listener.onEncodedData(this, new OutputPacket(1, buffer, bufferInfo));
    }

    /**
     * release sits in finally so the codec is freed even when stop throws; the native handle is
     * closed separately, so whichever back ends are open get torn down.
     */
    public void releaseCodec() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
                Log.d("SSZMediaAudioEncoder", "stop encoder failed:" + e.getMessage());
                e.printStackTrace();
            } finally {
                codec.release();
                codec = null;
            }
        }

        if (encoderHandle > 0) {
            SSZEncoderUtils.aacClose(encoderHandle);
            encoderHandle = 0;
        }
    }
}
