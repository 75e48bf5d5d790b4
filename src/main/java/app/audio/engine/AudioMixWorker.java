/*
 * Mixes two audio inputs into one AAC track. Two AudioDecodeWorker instances read inputA and
 * inputB with this worker as their FrameListener, and onFrame pushes what it receives into an
 * FfmpegAudioMixer. pumpOutput advances both decoders one step, pulls one mixed block and passes
 * it to an AudioSimpleEncoder that writes to the shared muxer. setUp must succeed first, since it
 * creates the decoders, mixer, encoder and output buffer that every later call uses. Timestamps
 * come from the count of bytes written so far, not from the inputs.
 */
package app.audio.engine;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.util.Log;

import com.dalveren.sz.ffmpeg.FfmpegAudioMixer;

import app.video.process.MediaMuxerWrapper;
import app.video.process.VideoProcessHandler;
import media.AudioConfig;

import java.nio.ByteBuffer;

public class AudioMixWorker extends CodecWorkerThread implements FrameListener{
    public final VideoProcessHandler listener;
    public final MediaMuxerWrapper muxer;
    /**
     * Output length in microseconds from inputA's limitTime minus baseTime; both decoders get this
     * same length and progress is measured against it.
     */
    public final long durationUs;
    public AudioDecodeWorker leftEncoder; // session A(主session)
    public AudioDecodeWorker rightEncoder; // session B(混合session)
    public AudioSimpleEncoder mixEncoder;
    public final AudioConfig inputA;
    public final AudioConfig inputB;
    /**
     * Total mixed PCM bytes handed to the encoder; divided by byteRate it gives the next block's
     * timestamp.
     */
    public int writtenBytes;
    public long byteRate;
    public MediaCodec.BufferInfo bufferInfo;
    public FfmpegAudioMixer mixer;
    public ByteBuffer outputBuffer;
    public AudioFormatParams mixFormat;

    public int progressCounter = 0;

    public AudioMixWorker(AudioConfig mainConfig, MediaMuxerWrapper muxer, VideoProcessHandler listener, AudioConfig mixConfig) {
        this(mainConfig, muxer, listener, mixConfig, 0);
    }

    public AudioMixWorker(AudioConfig mainConfig, MediaMuxerWrapper muxer, VideoProcessHandler listener, AudioConfig mixConfig, long offset) {
        super("AudioMixerFfmpegWorker");
        this.inputA = mainConfig;
        this.inputB = mixConfig;
        this.listener = listener;
        this.muxer = muxer;
        durationUs = inputA.limitTime - inputA.baseTime - 0;
        writtenBytes = 0;
    }

    @Override
    public boolean setUp() {
        try {
            bufferInfo = new MediaCodec.BufferInfo();
            leftEncoder = new AudioDecodeWorker(
                   inputA.filePath, inputA, listener, this, 0,durationUs, inputA.startTime, inputA.endTime);
            rightEncoder = new AudioDecodeWorker(
                    inputB.filePath,inputA, listener, this,1, durationUs, inputB.startTime,  inputB.endTime);

            boolean okA = leftEncoder.setUp();
            boolean okB = rightEncoder.setUp();

            if (!okA || !okB) {
                return false;
            }

            // Output channel count follows inputA only: 2 for CHANNEL_OUT_STEREO, otherwise 1.
            int channelCount = inputA.channelConfig == AudioFormat.CHANNEL_OUT_STEREO ? 2 : 1;
            int bitsPerSample = 2;
            // At 44100 Hz stereo this is 44100 * 2 * 2 * 0.3 = 52920 bytes, about 0.3 s of audio,
            // and byteRate below is 176400 bytes per second.
            int bufSize = (int)(inputA.sampleRate * bytesPerSample(2) * channelCount * 0.3f);
            mixFormat = new AudioFormatParams(inputA.sampleRate, channelCount, bitsPerSample, bufSize);
            byteRate = mixFormat.sampleRate * mixFormat.channelCount * mixFormat.bytesPerSample;
            mixEncoder = new AudioSimpleEncoder(inputA, muxer, listener, mixFormat);
            boolean success = mixEncoder.open();
            if (success) {
                outputBuffer = ByteBuffer.allocateDirect(bufSize);
                mixer = new FfmpegAudioMixer();
                // Both inputs and the output are declared at the output rate and channel count,
                // each with layout code toMixerLayout(2), since bytesPerSample is 2 here.
                mixer.initMixer(mixFormat.sampleRate, mixFormat.channelCount, toMixerLayout(mixFormat.bytesPerSample),
                        inputA.quality,
                        mixFormat.sampleRate, mixFormat.channelCount, toMixerLayout(2),
                        inputB.quality,
                        mixFormat.sampleRate, mixFormat.channelCount, toMixerLayout(mixFormat.bytesPerSample));
            }
            return success;

        } catch (final Exception e) {
            Log.d("AudioMixerFfmpegWorker", "AudioEngineMixerFfmpegWorker setUp with Exception:" + e.getMessage());
            if (listener!=null)
                listener.sendError(e);
        }
        return false;
    }

    @Override
    public void onFrame(long data, int offset, int length, int eof) {
        // An eof value of 4 passes no data, -1 and the length to dequeueInputBuffer; any other
        // value passes the native address, offset and length to dequeueInputAddress.
        if (eof == 4){
            mixer.dequeueInputBuffer(null, 0, -1,length);
        }else {
            mixer.dequeueInputAddress(data, offset, length);
        }
    }

    public final void drainAll() {
        while (!mixEncoder.isEndOfStream() && !isInterrupted()) {
            pumpOutput();
        }
    }


    public final void pumpOutput() {
        // 喂 session A & B
        if (!leftEncoder.isFinished()) leftEncoder.decodeStep();
        if (!rightEncoder.isFinished()) rightEncoder.decodeStep();

        // Read after this step's decode calls, so the block drained in the same call as the last
        // input frames already carries the end flag.
        boolean allInputsEOS = leftEncoder.isFinished() && rightEncoder.isFinished();

        // 混音&输出
        outputBuffer.rewind();
        // Rewinding lets the mixer write from index 0; a result of 0 or more is the byte count of
        // the mixed block.
        int mixedBytes = mixer.dequeueOutputBuffer(outputBuffer,0);
        if (mixedBytes >= 0) {
            bufferInfo.offset = 0;
            bufferInfo.size = mixedBytes;
            // Stamped before writtenBytes grows, so each block carries its own start time.
            // Example: after 176400 bytes at a byteRate of 176400 the next block gets 1000000 us.
            bufferInfo.presentationTimeUs = (long) (writtenBytes * 1.0F * 1000000 / byteRate);
            writtenBytes += mixedBytes;
            this.currentPresentationMs = bufferInfo.presentationTimeUs ;
            // Once set, encodeBuffer marks the encoder finished, which ends drainAll after this
            // call.
            if (allInputsEOS) {
                // 标记 EOS
                bufferInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME | MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            }
            mixEncoder.encodeBuffer(outputBuffer,bufferInfo);
            outputProgress();
        } else {
            // 没有混音 标记 EOS
            bufferInfo.offset = 0;
            bufferInfo.size = 0;
            bufferInfo.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            mixEncoder.encodeBuffer(outputBuffer,bufferInfo);
            outputProgress();
        }
    }

    /**
     * Pumps one step and returns the pts just stamped, in microseconds despite the name, clamped
     * to 0; returns -1 once the encoder has seen end of stream.
     */
    public long getNextPresentationMs() {
        if (mixEncoder.isEndOfStream()) {
            return -1;
        }
        pumpOutput();
        long lastPtsUs = this.currentPresentationMs;
        return lastPtsUs < 0 ? 0 : lastPtsUs;
    }

    /**
     * Maps the codes 3, 2 and 4 to 1, 2 and 4 bytes; any other code gives 2.
     */
    public final int bytesPerSample(int bitsPerSample) {
        if (bitsPerSample == 3) {
            return 1;
        } else if (bitsPerSample == 2) {
            return 2;
        } else if (bitsPerSample == 4) {
            return 4;
        }
        return 2;
    }

    /**
     * Maps the same codes to mixer layout values: 3 gives 0, 2 gives 1, 4 gives 3, anything else
     * 1.
     */
    public final int toMixerLayout(int bitsPerSample){
        if (bitsPerSample == 3) {
            return 0;
        } else if (bitsPerSample == 2) {
            return 1;
        } else if (bitsPerSample == 4) {
            return 3;
        }
        return 1;
    }

    /**
     * Reports on every tenth call, from the encoder's last full-frame pts as a share of
     * durationUs. Example: 5000000 against 20000000 gives 25; before any frame is written
     * lastPtsUs is -1, which truncates to 0.
     */
    public final void outputProgress() {
        progressCounter++;
        if (progressCounter%10 == 0) {
            float progress = mixEncoder.getLastPtsUs() * 1.0f / durationUs * 100;
            if (listener != null)
                listener.updateVideoProgress((int)progress);
        }
    }

    /**
     * Each field is nulled after release so a second call skips it; an exception stops the
     * remaining steps and is only logged.
     */
    public void release() {
        try {
            if (leftEncoder != null) {
                leftEncoder.release();
                leftEncoder = null;
            }
            if (rightEncoder != null) {
                rightEncoder.release();
                rightEncoder = null;
            }
            if (mixEncoder != null) {
                mixEncoder.close();
                mixEncoder = null;
            }
        } catch (Exception e) {
            Log.d("AudioMixerFfmpegWorker", "AudioEngineMixerFfmpegWorker release error!");
        }
    }

    @Override
    public void run() {
        try {
            if (setUp()) {
                drainAll();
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
                    listener.sendErrorMessage("AudioEngineMixerWorker setup faile, the audioreencoder has not audio or filepath is error");
                }
            }
        } catch (Exception e) {
            String errMsg = "AudioEngineMixerFfmpegWorker run with Exception:"
                    + Log.getStackTraceString(e);
            Log.d("AudioMixerFfmpegWorker", errMsg);
            if (listener != null) {
                listener.sendErrorMessage(errMsg);
            }
        }
        // Runs on every path, including a failed setUp, since each field it touches is
        // null-checked.
        release();
    }
}
