/*
 * Wraps a native AAC encoder from SSZEncoderUtils for callers that hand it PCM blocks with a
 * MediaCodec.BufferInfo, as AudioMixWorker does. open must run first: it opens the handle with the
 * params' rate and channels, sizes the frame and output buffers and registers the output format
 * with the muxer. encodeBuffer then cuts each block into 1024-sample frames, writes each encoded
 * frame to the muxer with its own pts, and latches endOfStream when the caller's flags carry the
 * end flag. close frees the handle.
 */
package app.audio.engine;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.dalveren.sz.videoutils.SSZEncoderUtils;
import com.dalveren.videorecorder.videoprocessor.SampleType;

import app.video.process.MediaMuxerWrapper;
import app.video.process.VideoProcessHandler;
import media.AudioConfig;

import java.nio.ByteBuffer;

public class AudioSimpleEncoder {
    public final AudioConfig source;
    public final MediaMuxerWrapper muxer;
    public final VideoProcessHandler listener;

    public MediaCodec.BufferInfo bufferInfo = null;
    public boolean endOfStream = false;
    public MediaFormat format = null;
    /**
     * pts of the last full frame written, -1 until then; tail chunks leave it unchanged.
     */
    public long lastPtsUs = -1;
    public AudioFormatParams params;

    // SSZ AAC Encoder
    public long handle;
    public ByteBuffer outputBuffer;
    public int frameBytes;
    public long frameDurationUs;

    public AudioSimpleEncoder(AudioConfig config, MediaMuxerWrapper muxer, VideoProcessHandler callback, AudioFormatParams params) {
        this.source = config;
        this.muxer = muxer;
        this.listener = callback;
        this.params = params;
    }

    public void encodeBuffer(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        // Full frames use >=, so a block of exactly frameBytes is encoded in the loop. Example: a
        // 52920-byte stereo block at 44100 Hz gives twelve 4096-byte frames stamped basePts plus
        // 0, 23219, 46438 and so on, then a 3768-byte tail.
        int dataSize = bufferInfo.size;
        int offset = bufferInfo.offset;
        long basePts = bufferInfo.presentationTimeUs;
        
        // 循环编码数据（与 AudioResampleWorker.encodeFrames 类似）
        while (dataSize >= frameBytes) {
            int resultBytes = SSZEncoderUtils.aacSoftEncodeDirectBuffer(
                    handle,
                    bufferInfo,
                    outputBuffer,
                    buffer,
                    offset,
                    frameBytes,
                    basePts
            );
            offset += frameBytes;
            dataSize -= frameBytes;

            if (resultBytes > 0) {
                // Writes go through this object's own BufferInfo, whose flags are never set, so
                // the caller's flags never reach the muxer.
                this.bufferInfo.offset = 0;
                this.bufferInfo.size = resultBytes;
                this.bufferInfo.presentationTimeUs = basePts;
                outputBuffer.position(0);
                outputBuffer.limit(resultBytes);
                lastPtsUs = basePts;
                muxer.writeSampleData(SampleType.AUDIO, outputBuffer, this.bufferInfo);
            }
            basePts += frameDurationUs;
        }

        // 处理剩余的数据
        if (dataSize > 0) {
            int resultBytes = SSZEncoderUtils.aacSoftEncodeDirectBuffer(
                    handle,
                    bufferInfo,
                    outputBuffer,
                    buffer,
                    offset,
                    dataSize,
                    basePts
            );
            if (resultBytes > 0) {
                this.bufferInfo.offset = 0;
                this.bufferInfo.size = resultBytes;
                // The tail takes the advanced basePts, after the full frames.
                this.bufferInfo.presentationTimeUs = basePts;
                outputBuffer.position(0);
                outputBuffer.limit(resultBytes);
                muxer.writeSampleData(SampleType.AUDIO, outputBuffer, this.bufferInfo);
            }
        }

        // Checked after encoding, so an empty block with the end flag only records the end;
        // AudioMixWorker relies on this to stop its loop.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            endOfStream = true;
        }
    }

    public long getLastPtsUs() {
        return lastPtsUs;
    }

    public boolean isEndOfStream() {
        return endOfStream;
    }

    /**
     * Resets handle to 0 so a repeated close does nothing.
     */
    public void close() {
        if (handle > 0) {
            SSZEncoderUtils.aacClose(handle);
            handle = 0;
        }
    }

    public boolean open() {
        try {
            handle = SSZEncoderUtils.aacOpen(params.sampleRate, params.channelCount, source.bitrate);
            if (handle <= 0) {
                Log.d("AudioSimpleEncoder", "aacOpen failed");
                return false;
            }

            // Sized for one encoded frame, 3072 bytes for stereo.
            outputBuffer = ByteBuffer.allocateDirect(768 * params.channelCount * 2);

            format = MediaFormat.createAudioFormat(source.mimeType, params.sampleRate, params.channelCount);
            format.setInteger(MediaFormat.KEY_BIT_RATE, source.bitrate);
            if (source.mimeType.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) {
                format.setInteger(MediaFormat.KEY_PROFILE, source.profile);
            }
            // The caller's PCM buffer size, e.g. 52920 from AudioMixWorker at 44100 Hz stereo.
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, params.bufferSize);

            bufferInfo = new MediaCodec.BufferInfo();
            frameBytes = 1024 * params.channelCount * 2;
            // At 44100 Hz a frame lasts 23219 us after integer division; a zero sampleRate throws
            // here, and the catch makes open return false.
            frameDurationUs = 1024 * 1000000L / params.sampleRate;

            muxer.setOutputFormat(format, SampleType.AUDIO);
            return true;
        } catch (final Exception e) {
            Log.d("AudioSimpleEncoder", "AudioReencodeUltraWorker setUp with Exception:" + e.getMessage());
            if (listener != null)
                listener.sendError(e);
        }
        return false;
    }
}
