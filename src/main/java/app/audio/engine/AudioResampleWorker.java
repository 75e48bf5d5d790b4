/*
 * Re-encodes one input's audio to AAC at the configured rate and channel count, replaying the
 * startTime to endTime span until durationUs of output is filled. feedDecoder reads samples from a
 * FrameExtractor and queues them into an SZFfmpegAudio decoder that has this worker as its
 * callback. onAudioFrame runs decoded PCM through an FfmpegAudioFilter into inputBuffer, and
 * encodeFrames cuts it into 1024-sample frames for the SSZEncoderUtils AAC encoder, writing each
 * encoded frame to the muxer. setUp must succeed first, since it opens the encoder handle,
 * buffers, decoder and resampler and registers the output format. drainDecoder repeats the feed
 * until endOfStream is set or the thread is interrupted.
 */
package app.audio.engine;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.ffmpeg.FfmpegAudioFilter;
import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.videoutils.SSZEncoderUtils;
import com.dalveren.videorecorder.videoprocessor.SampleType;

import app.media.MediaUtils;
import app.video.process.DeviceModelChecker;
import app.video.process.FrameExtractor;
import app.video.process.MediaMuxerWrapper;
import app.video.process.VideoProcessHandler;
import media.AudioConfig;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioResampleWorker extends CodecWorkerThread implements SZFfmpegAudio.ISZFfmpegAuidoCallback {
    public final VideoProcessHandler listener;
    public final MediaMuxerWrapper muxer;
    /**
     * Output length in microseconds, limitTime minus baseTime; feeding ends once a pts passes
     * baseTimeUs plus this.
     */
    public final long durationUs;
    public final AudioConfig source;

    public int outSampleRate;

    public FrameExtractor extractor;
    public int trackIndex;
    public int sampleRate;

    public MediaCodec.BufferInfo bufferInfo = null;

    /**
     * The input values come from the track in setUp and the output values from the config; all
     * stay -1 until setUp sets them.
     */
    public int channelCount = -1;
    public int outChannels = -1;
    public int inputPcmEncoding = -1;
    public int outPcmEncoding = -1;
    /**
     * Added to every queued pts; starts at baseTime and grows by endTime minus startTime at each
     * jump back to startTime.
     */
    public long ptsOffsetUs = 0;

    public int progressCount = 0;

    public SZFfmpegAudio decoder;
    /**
     * Set only when the end flag has been queued to the decoder or the file has no audio track; it
     * ends drainDecoder and makes pumpOnce return -1.
     */
    public boolean endOfStream = false;

    public FfmpegAudioFilter resampler;

    /**
     * Native encoder handle from aacOpen; 0 or less means not open.
     */
    public long aacHandle;
    public ByteBuffer outputBuffer;
    public ByteBuffer inputBuffer;
    public int frameBytes;
    public long frameDurationUs;

    /**
     * Unlike ptsOffsetUs this never changes, so the end check and progress measure from the same
     * origin.
     */
    private final long baseTimeUs;

    public AudioResampleWorker(AudioConfig inputConfig, MediaMuxerWrapper muxer, VideoProcessHandler listener, long baseTime) {
        super("AudioEngineResampleWorker");
        this.source = inputConfig;
        this.listener = listener;
        this.muxer = muxer;
        ptsOffsetUs = baseTime;
        this.baseTimeUs = baseTime;
        this.durationUs = inputConfig.limitTime - inputConfig.baseTime;
    }

    @Override
    public boolean setUp() {
        try {

            extractor = new FrameExtractor(DeviceModelChecker.isSupportedDevice());
            extractor.setDataSource(source.filePath);

            trackIndex = MediaUtils.selectAudioTrack(extractor);
            if (trackIndex < 0) {
                // drainDecoder then does no work and run calls requestStart, with no format
                // registered on the muxer.
                endOfStream = true;
                return true;  // no audio is not an error; nothing is fed
            }

           final MediaFormat inputFormat = extractor.getTrackFormat(trackIndex);
            if (inputFormat == null) return false;

            channelCount = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // A track without pcm-encoding is treated as 16-bit PCM.
            if (inputFormat.containsKey("pcm-encoding")) {
                inputPcmEncoding = MediaUtils.mapStateToValue(inputFormat.getInteger("pcm-encoding"));
            } else {
                inputPcmEncoding = AudioFormat.ENCODING_PCM_16BIT;
            }
            sampleRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);

            int maxIn = 8096;
            if (inputFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                maxIn = inputFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
            }

            // Lands on the sync sample at or before startTime, so the first samples read may lie
            // slightly before it.
            extractor.seekTo(source.startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

            outChannels = source.channelConfig == AudioFormat.CHANNEL_OUT_STEREO ? 2 : 1;
            outPcmEncoding = 2;
            MediaFormat outputFormat = MediaFormat.createAudioFormat(source.mimeType, source.sampleRate, outChannels);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, source.bitrate);
            if (source.mimeType.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) {
                outputFormat.setInteger(MediaFormat.KEY_PROFILE, source.profile);
            }

            outSampleRate = source.sampleRate;
            // Scales the input max size by the ratio of output to input byte rate. Example: 8096
            // bytes going from 48000 Hz stereo 16-bit to 44100 Hz stereo 16-bit gives 8096 *
            // 176400 / 192000 = 7438.2, rounded up to 7439.
            outputFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, (int)Math.ceil(maxIn * (1.0F * outSampleRate * bytesPerSample(outPcmEncoding) * outChannels / (sampleRate * bytesPerSample(inputPcmEncoding) * channelCount))));

            // 使用 SSZ AAC Open
            aacHandle = SSZEncoderUtils.aacOpen(source.sampleRate, outChannels, source.bitrate);
            if (aacHandle <= 0) {
                Log.d("AudioResampleWorker", "aacOpen failed");
                return false;
            }

            // One frame is 1024 samples per channel at 2 bytes, 4096 bytes for stereo; at 44100 Hz
            // it lasts 1024000000 / 44100 = 23219 us after integer division.
            frameBytes = 1024 * outChannels * 2;
            frameDurationUs = 1024 * 1000000L / source.sampleRate;

            // Holds one encoded frame, 3072 bytes for stereo.
            outputBuffer = ByteBuffer.allocateDirect(768 * outChannels * 2);

            decoder = createDecoder(inputFormat, source.sampleRate, outChannels);
            if (decoder == null) return false;
            // About 100 ms of 16-bit output PCM: 44100 * 2 * 2 / 1000 = 176, times 100 gives 17600
            // bytes for stereo; the division runs before the multiply, so rates that are not a
            // multiple of 1000 round down. The buffer takes both the extractor's samples and the
            // resampler's output.
            inputBuffer = ByteBuffer.allocateDirect(source.sampleRate * outChannels * 2 / 1000 * 100).order(ByteOrder.nativeOrder());

            // Must run before any feeding because onAudioFrame uses the resampler; a failed init
            // throws, and the catch below sends the error and returns false.
            initResampler(source.sampleRate, outChannels);

            bufferInfo = new MediaCodec.BufferInfo();
            // The muxer gets the output format only here, after every other step has succeeded.
            muxer.setOutputFormat(outputFormat, SampleType.AUDIO);

            return true;

        } catch (final Exception e) {
            Log.d("AudioResampleWorker", "AudioReencodeUltraWorker setUp with Exception:" + e.getMessage());
            if (listener != null)
                listener.sendError(e);
        }
        return false;
    }

    public final void feedDecoder() {
        if (endOfStream) {
            return;
        }

        int size = extractor.readSampleData(inputBuffer,0);
        long sampleTime = extractor.getSampleTime();
        // Maps the sample onto the output timeline. Example: startTime 1000000, endTime 4000000,
        // baseTime 0 and durationUs 10000000 give pts 0 to 3000000 on the first pass; each wrap
        // adds 3000000, so the fourth pass starts at 9000000 and feeding ends once pts passes
        // 10000000.
        long pts = sampleTime - source.startTime + ptsOffsetUs;

        // The end flag reaches the decoder once, since endOfStream makes later calls return at the
        // top.
        if (pts - baseTimeUs > durationUs) {
            endOfStream = true;
            decoder.queueInputBuffer(null, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        } else if (sampleTime > source.endTime) {
            extractor.seekTo(source.startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ptsOffsetUs += (source.endTime - source.startTime);
            return;
        } else if (size >= 0) {
            decoder.queueInputBuffer(inputBuffer, 0, size, pts, extractor.getSampleFlags());
        }

        // 源数据读完后回到起点继续循环
        if (!extractor.advance()) {
            extractor.seekTo(source.startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ptsOffsetUs += (source.endTime - source.startTime);
        }
    }

    /// 编码音频数据
    public final void encodeFrames(ByteBuffer data, int offset, int length, long pts) {
        // 循环编码数据
        long currentPts = pts;
        int dataOffset = offset;
        int remaining = length;

        int bytesPerFrame = frameBytes;

        // The strict comparison sends a chunk of exactly frameBytes to the tail step. Example:
        // 10000 stereo bytes give two 4096-byte frames here and a 1808-byte tail.
        while (remaining > bytesPerFrame) {
            int resultBytes = SSZEncoderUtils.aacSoftEncodeDirectBuffer(
                    aacHandle,
                    bufferInfo,
                    outputBuffer,
                    data,
                    dataOffset,
                    bytesPerFrame,
                    currentPts
            );
            dataOffset += bytesPerFrame;
            remaining -= bytesPerFrame;

            // Only a positive result is written to the muxer; the pts advances either way.
            if (resultBytes > 0) {
                this.currentPresentationMs = currentPts;
                outputBuffer.position(0);
                outputBuffer.limit(resultBytes);
                bufferInfo.offset = 0;
                bufferInfo.size = resultBytes;
                bufferInfo.presentationTimeUs = currentPts;
                bufferInfo.flags = 0;
                muxer.writeSampleData(SampleType.AUDIO,outputBuffer,bufferInfo);
            }
            // Advanced after the write above, so the muxed sample and currentPresentationMs carry
            // the start time of this frame.
            currentPts += frameDurationUs;
            outputProgress();
        }

        // The tail keeps the pts already advanced past the full frames and, unlike the loop,
        // counts toward progress only when something was written.
        if (remaining > 0) {
            int resultBytes = SSZEncoderUtils.aacSoftEncodeDirectBuffer(
                    aacHandle,
                    bufferInfo,
                    outputBuffer,
                    data,
                    dataOffset,
                    remaining,
                    currentPts
            );
            if (resultBytes > 0) {
                this.currentPresentationMs = currentPts;
                outputBuffer.position(0);
                outputBuffer.limit(resultBytes);
                bufferInfo.offset = 0;
                bufferInfo.size = resultBytes;
                bufferInfo.presentationTimeUs = currentPts;
                bufferInfo.flags = 0;
                muxer.writeSampleData(SampleType.AUDIO,outputBuffer,bufferInfo);
                outputProgress();
            }
        }
    }

    /**
     * Feeds one sample and returns the last pts written by encodeFrames, clamped to 0, or -1 once
     * feeding has ended.
     */
    public long pumpOnce() {
        if (endOfStream) {
            return -1;
        }
        feedDecoder();
        long lastPtsUs = this.currentPresentationMs;
        return lastPtsUs < 0 ? 0 : lastPtsUs;
    }

    @Override
    public void onAudioFrame(long ptr, int size, long pts, int samplerate) {
        if (size > 0) {
            // Negative decoder pts are clamped to 0; the resampler's output fills inputBuffer from
            // index 0 and the limit marks its size before encoding.
            long adjustedPts = pts < 0 ? 0 : pts;
            int outputSize = 0;
            ByteBuffer inData = inputBuffer;
            if (resampler != null) {
                 outputSize = resampler.processResampleDirect(ptr, size, inData);
                inData.position(0);
                inData.limit(outputSize);
            } 
            encodeFrames(inData, 0, outputSize, adjustedPts);
        }
    }

    @Override
    public void onAudioOutputFormatChange(int outSampleRate, int channelCount) {
        Log.d("DEV_TAG","onAudioutputFormatChange:" + outSampleRate + " ,channel:" + channelCount);
    }

    /**
     * Byte width of a PCM encoding code: 3 gives 1, 2 gives 2, 4 gives 4, any other value 2.
     */
    public final int bytesPerSample(int pcmEncoding) {
        if (pcmEncoding == 3) {
            return 1;
        } else if (pcmEncoding == 2) {
            return 2;
        } else if (pcmEncoding == 4) {
            return 4;
        }
        return 2;
    }

    /**
     * Replaces any earlier resampler; a nonzero init result leaves it null and throws, which fails
     * setUp. It is called with the output rate and channel count, so both sides share them. The
     * input layout code is always toFfmpegLayout(2).
     */
    public final void initResampler(int sampleRate, int channelCount) {
        if (resampler != null) {
            resampler.release();
            resampler = null;
        }

        resampler = new FfmpegAudioFilter();
        int ret = resampler.initConvert(
            sampleRate,
            channelCount,
                toFfmpegLayout(2),
            outSampleRate,
            outChannels,
                toFfmpegLayout(outPcmEncoding),
            source.quality
        );
        if (ret != 0) {
            resampler.release();
            resampler = null;
            throw new IllegalStateException("initConvert failed: " + ret);
        }
    }


    /**
     * The extension picks the decoder format in createDecoder; null for any other mime makes
     * createDecoder return null and setUp fail.
     */
    public static String mimeToExtension(String mime) {
        switch (mime) {
            case MediaFormat.MIMETYPE_AUDIO_MPEG:
                return "mp3";
            case MediaFormat.MIMETYPE_AUDIO_AAC:
            case "audio/ffmpeg":
                return "aac";
            default:
                return null;
        }
    }

    /**
     * The channelLayout argument receives the output channel count from setUp; a csd-0 buffer,
     * when the track has one, is passed as initial data before start.
     */
    public final SZFfmpegAudio createDecoder(MediaFormat inputFormat, int sampleRate, int channelLayout) throws IOException {
        String mime = inputFormat.getString(MediaFormat.KEY_MIME);
        String ext = mimeToExtension(mime);
        if (TextUtils.isEmpty(ext)) return null;
        SZFfmpegAudio dec = new SZFfmpegAudio(ext, sampleRate, channelLayout);
        dec.setCallback(this);
        ByteBuffer csd = inputFormat.getByteBuffer("csd-0");
        if (csd != null) {
            dec.setInitialData(csd);
        }
        dec.start();
        return dec;
    }

    public final void drainDecoder() {
        // Interruption stops the loop without sending the end flag to the decoder.
        while (!endOfStream && !isInterrupted()) {
            pumpOnce();
        }
    }

    public final void outputProgress() {
        progressCount++;
        // Runs on every tenth call. currentPresentationMs holds microseconds like durationUs, e.g.
        // 3000000 past the base time of 12000000 gives 25.
        if (progressCount%10 == 0) {
            float progress = (currentPresentationMs - baseTimeUs) * 1.0f / durationUs * 100;
            if (listener != null)
                listener.updateVideoProgress((int)progress);
        }
    }

    /**
     * Each step checks its own resource, so release works after a partial setUp; an exception
     * skips the remaining steps and is only logged. Zeroing aacHandle makes a second call skip
     * aacClose.
     */
    public void release() {
        try {
            if (extractor != null) extractor.release();
            extractor = null;
            if (decoder != null) {
                decoder.release();
                decoder = null;
            }
            if (aacHandle > 0) {
                SSZEncoderUtils.aacClose(aacHandle);
                aacHandle = 0;
            }
            if (resampler != null) {
                resampler.release();
                resampler = null;
            }
        } catch (Exception e) {
            Log.d("AudioResampleWorker", "AudioCopyWorker release error!");
        }
    }

    @Override
    public void run() {
        try {
            if (setUp()) {
                drainDecoder();
                if (isInterrupted()) {
                    if (listener != null) {
                        listener.requestCancel();
                    }
                } else {
                    if (listener != null) {
                        listener.requestStart();
                    }
                }
            } else {
                if (listener != null) {
                    listener.sendErrorMessage("AudioEngineResampleWorker setup faile, the audioreencoder has not audio or filepath is error");
                }
            }
        } catch (final Exception e) {
            Log.d("AudioResampleWorker", Log.getStackTraceString(e));
            Log.d("AudioResampleWorker", "AudioEngineResampleWorker run with Exception:" + e.getMessage());
            if (listener != null) {
                listener.sendError(e);
            }
        }
        // Runs after every outcome, including a failed setUp or an exception while feeding.
        release();
    }
    /**
     * Same mapping as AudioMixWorker.toMixerLayout: 3 gives 0, 2 gives 1, 4 gives 3, anything else
     * 1.
     */
    public final int toFfmpegLayout(int bitsPerSample){
        if (bitsPerSample == 3) {
            return 0;
        } else if (bitsPerSample == 2) {
            return 1;
        } else if (bitsPerSample == 4) {
            return 3;
        }
        return 1;
    }
}
