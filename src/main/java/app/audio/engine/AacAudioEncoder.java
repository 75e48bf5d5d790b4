/*
 * Sets up an AAC encoder for the audio track of a muxer. It tries a platform MediaCodec encoder
 * first and uses a native handle from SSZEncoderUtils only when the codec cannot be created.
 * encode() runs configure, which builds a MediaFormat from AudioConfig and then tries
 * createEncoder and openAacEncoder in that order. On success, encode adds that format to the muxer
 * as the audio track. useFdkAac records which path succeeded and drives getProcessType and
 * allocateInputBuffer, and stop releases whichever of codec or aacHandle is held.
 */
package app.audio.engine;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.dalveren.sz.videoutils.SSZEncoderUtils;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;
import com.dalveren.videorecorder.videoprocessor.SampleType;

import java.nio.ByteBuffer;

import app.video.process.MediaMuxerWrapper;
import media.AudioConfig;

public class AacAudioEncoder {
    public final AudioConfig config;
    public final MediaMuxerWrapper muxer;
    public MediaCodec codec;
    public MediaFormat format;
    public long timestampUs;
    public long aacHandle;
    public boolean useFdkAac = false;

    public AacAudioEncoder(final AudioConfig config, MediaMuxerWrapper muxer, long timeOffsetUs) {
        new MediaCodec.BufferInfo();
        this.config = config;
        this.muxer = muxer;
    }

    public SSZAVProcessType getProcessType() {
        return useFdkAac ? SSZAVProcessType.TYPE_LIBFDKAAC : SSZAVProcessType.TYPE_MEDIACODEC;
    }

    public long getTimestamp() {
        return timestampUs;
    }

    public String getMimeType() {
        return "audio/mp4a-latm";
    }
    public final void allocateInputBuffer() {
        // Only CHANNEL_IN_STEREO counts as two channels; any other channel mask is treated as one
        // channel.
        int numInputChannels = (config.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
        if (useFdkAac) {
            // The native path sizes the buffer as 768 × 2 × channels, for example 3072 bytes for
            // stereo. The codec path skips this block.
            int inputBufferSize = 768 * 2 * numInputChannels;
            ByteBuffer buffer = ByteBuffer.allocateDirect(inputBufferSize);
        }
    }
    public final boolean configure() {
        // A null config returns false before format is built, so encode takes its cleanup branch.
        if(config == null) {
            return false;
        }
        int numChannels = (config.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
        format = MediaFormat.createAudioFormat("audio/mp4a-latm", config.sampleRate, numChannels);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate);
        int minBufSize = AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // The maximum input size is twice the AudioRecord minimum for 16-bit PCM at this rate and
        // channel mask; for example, a 3584-byte minimum gives 7168.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, (int) (minBufSize * 2.0F));
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // The native encoder is opened only after the codec path returns false; useFdkAac is then
        // set to match whichever path succeeded.
        if(createEncoder()) {
            useFdkAac = false;
            return true;
        } else {
            if(openAacEncoder()) {
                useFdkAac = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Any exception from create, configure or start is logged and turned into false, which lets
     * configure fall back.
     */
    public final boolean createEncoder() {
        boolean bRet = false;
        try {
            String mime = getMimeType();
            codec = MediaCodec.createEncoderByType(mime);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            bRet = true;
        } catch (Exception e) {
            Log.e("SSZAudioEncoder", "create aencoder failed.");
            e.printStackTrace();
            if (codec != null) {
                codec.release();
                codec = null;
            }
        }
        return bRet;
    }

    public final boolean openAacEncoder() {
        boolean bRet = false;
        // The native open gets the sample rate, the channel count (2 only for stereo) and the
        // bitrate. A handle of zero or less means failure.
        aacHandle = SSZEncoderUtils.aacOpen(config.sampleRate, (config.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1), config.bitrate);
        if (aacHandle <= 0) {
            Log.d("SSZAudioEncoder", "aacOpen failed");
        } else
            bRet = true;
        return bRet;
    }

    /**
     * This prepares the encoder and registers the audio track with the muxer; no samples pass
     * through here. The same format is registered on both encoder paths.
     */
    public boolean encode() {
        if (configure()){
            allocateInputBuffer();
            muxer.addTrack(format, SampleType.AUDIO);
            return true;
        } else {
            // Any positive native handle is closed and zeroed, so a later stop does not close it
            // again.
            if(aacHandle > 0) {
                SSZEncoderUtils.aacClose(aacHandle);
                aacHandle = 0;
            }
            return false;
        }
    }

    public void stop() {
        if (codec != null) {
            try {
                codec.stop();
            }catch (Exception e){
                Log.e("SSZAudioEncoder", "AudioEncoder stop failed." + e.getMessage());
            }
            codec.release();
            codec = null;
        }
        // Both resources are nulled or zeroed after release, so a second stop call does nothing.
        if (aacHandle > 0) {
            SSZEncoderUtils.aacClose(aacHandle);
            aacHandle = 0;
        }
    }
}
