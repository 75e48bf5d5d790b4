/*
 * Worker thread that reads compressed audio samples from the configured file and queues them into
 * an ffmpeg-based audio decoder, with an AAC encoder bound to the shared muxer. run first calls
 * setUp, which opens the extractor, picks the audio track, reads the input parameters, seeks to
 * the start time and starts the decoder and encoder. feedDecoder then loops over samples until the
 * extractor has no more. Outcomes reach the handler as report values, a start or cancel request,
 * or error messages. release frees the extractor, decoder and encoder once the try block ends,
 * whether it succeeded or an exception was caught.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.AudioFormat;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.audio.engine.AacAudioEncoder;
import app.audio.engine.CodecWorkerThread;
import app.media.MediaUtils;
import app.video.process.MediaMuxerWrapper;
import app.video.process.VideoProcessHandler;
import media.AudioConfig;

public class AudioFfmpegWorker extends CodecWorkerThread implements SZFfmpegAudio.ISZFfmpegAuidoCallback {
    /**
     * Used both as the thread name passed to the superclass and as the log tag.
     */
    public static final String TAG = "AudioReencodeWorker";
    public static final boolean VERBOSE = false;
    public MediaExtractor audioExtractor;
    public SZFfmpegAudio audioDecoder;
    public AacAudioEncoder audioEncoder;
    public final AudioConfig mConfig;
    public final VideoProcessHandler handler;
    public final MediaMuxerWrapper muxer;
    /**
     * Progress is reported once every STEP calls to outputProgress.
     */
    public static final int STEP = 10;

    /**
     * 控制是否循环解码
     */
    public boolean audioExtractorDone = false;
    /**
     * Set from the track lookup even when that lookup returns a negative index.
     */
    public int audioExtractorIndex;

    /**
     * These four hold -1 until setUp reads the formats; the byte counts are bytes per sample.
     */
    public int inputChannelCount = -1;
    public int outputChannelCount = -1;
    public int inputByteNumber = -1;
    public int outputByteNumer = -1;
    public int inputRate;
    public int outRate;
    public int audioExtractedFrameCount = 0;
    public int audioDecodedFrameCount = 0;
    /**
     * One direct buffer, sized in setUp from the track's maximum input size and reused for every
     * sample read.
     */
    public ByteBuffer buffer;
    public long startEncodeTime = 0L;
    /**
     * Sum of elapsed milliseconds over the iterations whose sample was queued; each interval
     * starts before the read, so it includes read time.
     */
    public long zEncodeTime = 0L;
    /**
     * Microsecond offset handed to the encoder; the three-argument constructor sets it to 0.
     */
    public long mAudioStartAddMicros = 0;
    public int loopCount = 0;

    public AudioFfmpegWorker(AudioConfig config, MediaMuxerWrapper muxer, VideoProcessHandler handler) {
        super(TAG);
        this.mConfig = config;
        this.handler = handler;
        this.muxer = muxer;
        this.mAudioStartAddMicros = 0L;
    }

    public AudioFfmpegWorker(AudioConfig config, MediaMuxerWrapper muxer, VideoProcessHandler handler, long audioStartAddMicros) {
        super(TAG);
        this.mConfig = config;
        this.handler = handler;
        this.muxer = muxer;
        this.mAudioStartAddMicros = audioStartAddMicros;
    }

    @Override
    public void run() {

        try {

            // When setUp returns false, only an error message is sent and no start or cancel
            // request follows.
            if (setUp()) {
                feedDecoder();
                // report keys: 23 = encoded frames, 25 = encode cost time
                handler.putReportInt(23, 0);
                handler.putReportLong(25, zEncodeTime);

                // The interrupt flag is checked only after feeding has finished, then picks cancel
                // or start.
                if (isInterrupted()) {
                    if (handler != null) {
                        handler.requestCancel();
                    }
                } else {
                    if (handler != null) {
                        handler.requestStart();
                    }
                }
            } else {
                if (handler != null) {
                    handler.sendErrorMessage("AudioReencodeWorker setup faile, the audioreencoder has not audio or filepath is error");
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "AudioReencodeWorker run with Exception:" + Log.getStackTraceString(e));
            if (handler != null) {
                // report keys: 14 = error code, 13 = error extra info
                handler.putReportInt(14, 2007);
                handler.putReportString(13, "AudioReencodeWorker run with Exception:" + Log.getStackTraceString(e));
                handler.sendError(e);
            }
        }

        // Runs on the success path, the setup-failure path and the caught-exception path alike.
        release();
    }

    private void feedDecoder() {
        // Every pass advances the extractor and bumps the frame count, including passes where no
        // data was read.
        while (!audioExtractorDone) {

            startEncodeTime = SystemClock.elapsedRealtime();

            int size = audioExtractor.readSampleData(buffer, 0);
            long presentationTimeUs = audioExtractor.getSampleTime();

            // A negative size means no sample could be read, so nothing is queued for that pass.
            if (size >= 0) {
                audioDecoder.queueInputBuffer(buffer, 0, size, presentationTimeUs, audioExtractor.getSampleFlags());
                long currentEncodeTime = SystemClock.elapsedRealtime();
                zEncodeTime += currentEncodeTime - startEncodeTime;
            }


            // advance returns false at the end of the track, which ends the loop.
            audioExtractorDone = !audioExtractor.advance();
            audioExtractedFrameCount++;
        }
    }

    @Override
    public void onAudioOutputFormatChange(int rate, int channel) {

    }

    @Override
    public void onAudioFrame(long presentationTimeUs, int sampleRate, long data, int channel) {

    }

    private void outputProgress() {

        // Pre-increment means the first report comes on the 10th call, then the 20th, and so on.
        if (++loopCount % STEP == 0) {
            // Float math keeps the fraction: start 1000000, timestamp 3000000 and duration 4000000
            // give 2000000 / 4000000 * 100 = 50.
            int percent = (int) (((float) ((float) (audioEncoder.getTimestamp() - mConfig.startTime) / mConfig.duration) * (float) 100.0));

            if (handler != null) {
                handler.updateVideoProgress(percent);
            }
        }
    }

    private void release() {
        try {
            // Each field is nulled after release, so a second call does nothing. One catch covers
            // all three steps, so a failure in one skips those after it.
            if (audioExtractor != null) {
                audioExtractor.release();
                audioExtractor = null;
            }

            if (audioDecoder != null) {
                audioDecoder.stop();
                audioDecoder.release();
                audioDecoder = null;
            }

            if (audioEncoder != null) {
                audioEncoder.stop();
                audioEncoder = null;
            }
        } catch (Exception e) {
            Log.d(TAG, "AudioCopyWorker release error!" + e.getMessage());
        }
    }

    @Override
    public boolean setUp() {
        try {
            audioExtractor = createExtractor(mConfig.filePath);

            int trackIndex = MediaUtils.selectAudioTrack(audioExtractor);
            audioExtractorIndex = trackIndex;
            // A negative index means no audio track; setUp stops here and returns false.
            if (trackIndex < 0) {
                return false;
            }

            MediaFormat inputFormat = audioExtractor.getTrackFormat(trackIndex);
            if (inputFormat == null) {
                // A track with no format is reported as code 2002.
                handler.putReportInt(14, 2002);
                handler.putReportString(13, "mediaFormat = null");

                return false;
            }

            //获取音频的输入参数
            inputChannelCount = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);


            // report key 13 = audio input channel count
            handler.putReportInt(13, inputChannelCount);
            // Nested try, so a missing bitrate or mime entry only prints a trace and does not
            // abort setup.
            try {

                if (inputFormat.containsKey("bitrate")) {
                    int bitrate = inputFormat.getInteger("bitrate");
                    // report key 12 = audio input bitrate
                    handler.putReportInt(12, bitrate);
                }

                String inputType = inputFormat.getString(MediaFormat.KEY_MIME);
                // report key 12 = audio input mime type
                handler.putReportString(12, inputType);

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (inputFormat.containsKey("pcm-encoding")) {
                inputByteNumber = MediaUtils.mapStateToValue(inputFormat.getInteger("pcm-encoding"));
            } else {
                // Without a pcm-encoding entry the input is taken as 2 bytes, or 16 bits, per
                // sample.
                inputByteNumber = 2;
            }

            inputRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);

            // Seeks to the sync sample at or before startTime, so the first decoded sample can
            // come earlier than startTime.
            audioExtractor.seekTo(mConfig.startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);


            // A stereo config gives 2 output channels; every other config gives 1.
            outputChannelCount = mConfig.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;

            outputByteNumer = 2;

            MediaFormat outputFormat = MediaFormat.createAudioFormat(mConfig.mimeType, mConfig.sampleRate, outputChannelCount);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, mConfig.bitrate);
            // The profile key is set only for the AAC MIME type.
            if (mConfig.mimeType.equals("audio/mp4a-latm")) {
                outputFormat.setInteger(MediaFormat.KEY_PROFILE, mConfig.profile);
            }

            outRate = mConfig.sampleRate;


            MediaCodecInfo audioCodecInfo = MediaUtils.findEncoder(mConfig.mimeType);
            // Returns false with no report when no encoder supports the MIME type.
            if (audioCodecInfo == null) {
                return false;
            }

            // Falls back to 64 KiB when the track does not declare a maximum input size.
            int maxinputSize = 65536;
            if (inputFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                maxinputSize = inputFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
            }
            buffer = ByteBuffer.allocateDirect(maxinputSize).order(ByteOrder.nativeOrder());


            // decoder
            audioDecoder = new SZFfmpegAudio(outRate, outputChannelCount);
            audioDecoder.setCallback(this);

            // Codec-specific data from the track is passed on only when the format holds it.
            ByteBuffer formatData = inputFormat.getByteBuffer("csd-0");
            if (formatData != null) {
                audioDecoder.setInitialData(formatData);
            }

            // The decoder is started before feedDecoder queues its first sample.
            audioDecoder.start();

            // encoder
            audioEncoder = new AacAudioEncoder(mConfig, muxer, mAudioStartAddMicros);
            // The encoder is started here, before any sample has been decoded.
            audioEncoder.encode();

            handler.setStageThreeType(SSZAVProcessType.TYPE_FFMPEG);
            handler.setStageFourType(audioEncoder.getProcessType());

            return true;
        } catch (Exception e) {
            Log.d(TAG, "AudioReencodeWorker setUp with Exception:" + Log.getStackTraceString(e));

            if (handler != null) {
                // An exception during setup is reported as code 2004 and sent as an error. setUp
                // then returns false, so run also sends its setup-failed message.
                handler.putReportInt(14, 2004);
                handler.putReportString(13, "AudioReencodeWorker setUp with Exception:" + Log.getStackTraceString(e));
                handler.sendError(e);
            }
        }
        return false;
    }

}
