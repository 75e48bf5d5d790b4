/*
 * Plays a file's audio track by reading samples through a FrameExtractor, decoding them with a
 * platform MediaCodec, and writing the PCM to an AudioTrackWriter. setUp must succeed before
 * process is called. Each process call runs pump, which passes free input buffers to feedInput and
 * decoded buffers to drainOutput, and then flushSink pushes the sink's buffered bytes to the
 * track. The sink is created only when the decoder reports its output format.
 */
package media.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;

import app.media.MediaUtils;
import app.video.process.FrameExtractor;
import audio.player.AudioTrackWriter;

public class AudioCopyWorker implements AudioWorker {
    public static final String TAG = "c";

    public final String path;
    public MediaCodec codec;
    public ByteBuffer[] inputBuffers;
    public ByteBuffer[] outputBuffers;
    public MediaFormat inputFormat;
    public MediaFormat outputFormat;
    public AudioTrackWriter audioSink;
    public FrameExtractor extractor;
    public int trackIndex;

    /**
     * Indices of dequeued input buffers that are not yet filled; feedInput uses them from the
     * front.
     */
    public LinkedList<Integer> pendingInputs;
    /**
     * Decoded buffer indices and their BufferInfo are added together in pump and removed together
     * in drainOutput, so the two lists stay aligned by position.
     */
    public LinkedList<Integer> pendingOutputs;
    public LinkedList<MediaCodec.BufferInfo> pendingInfos;
    public boolean loop;
    /**
     * PCM bytes per millisecond of the source at 2 bytes per sample per channel; process uses it
     * to keep about 128 ms buffered.
     */
    public int bytesPerMs;

    public final DialogInfo.AudioListener listener;
    /**
     * inputEos is set once the empty EOS buffer is queued, and outputEos once the decoder returns
     * an EOS-flagged buffer; seekTo clears both.
     */
    public boolean outputEos;
    public boolean inputEos;

    public AudioCopyWorker(String path, DialogInfo.AudioListener listener, boolean loop) {
        this.path = path;
        this.listener = listener;
        outputEos = false;
        inputEos = false;
        this.loop = loop;
    }

    @Override
    public boolean setUp() {
        try {
            extractor = new FrameExtractor(false);
            extractor.setDataSource(path);
            // A negative index means the file has no audio track, so the extractor is released and
            // the listener is told before false is returned.
            int trackIndex = MediaUtils.selectAudioTrack(extractor);
            this.trackIndex = trackIndex;
            if (trackIndex < 0) {
                extractor.release();
                extractor = null;
                if (listener != null) {
                    listener.onError();
                }
                return false;
            }
            inputFormat = extractor.getTrackFormat(trackIndex);
            if (inputFormat == null) {
                if (listener != null) {
                    listener.onError();
                }
                return false;
            }
            // Example: stereo at 44100 Hz gives 4 bytes per frame and 4 * 44100 / 1000 = 176 bytes
            // per ms.
            int bytesPerFrame = 2 * inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            bytesPerMs = bytesPerFrame * inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) / 1000;
            codec = createCodec(inputFormat);
            fetchBuffers();
            if (codec == null) {
                if (listener != null) {
                    listener.onError();
                }
                return false;
            }
            pendingInputs = new LinkedList<>();
            pendingOutputs = new LinkedList<>();
            pendingInfos = new LinkedList<>();
            if (listener != null) {
                listener.onPrepared();
            }
            return true;
        } catch (Exception e) {
            if (listener != null) {
                listener.onError();
            }
            String errLog = "AudioCopyWorker setUp with Exception:" + Log.getStackTraceString(e);
            Log.d(TAG, errLog);
            return false;
        }
    }

    @Override
    public boolean isFinished() {
        return inputEos && outputEos && audioSink.isDrained();
    }

    @Override
    public void setLooping(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void setVolume(float volume) {
        if (audioSink != null) {
            audioSink.setVolume(volume);
        }
    }

    /**
     * Decoding runs only while the sink holds less than 128 * bytesPerMs bytes (22528 at 176 bytes
     * per ms), which paces decoding to playback. Before the sink exists, pump runs every time so
     * that the format-change event can arrive.
     */
    @Override
    public void process() {

        //如果有音轨先填满音轨，音轨取了才继续解码
        if (audioSink != null) {
            if (audioSink.getPendingBytes() < 128 * bytesPerMs) {
                pump();
            }
        } else {
            pump();
        }

        flushSink();
    }

    /**
     * Creates and starts a decoder for the track's MIME type with no surface or crypto; an
     * IOException reaches setUp's catch.
     */
    public final MediaCodec createCodec(MediaFormat format) throws IOException {
        String mime = MediaUtils.getMime(format);
        MediaCodec c = MediaCodec.createDecoderByType(mime);
        c.configure(format, null, null, 0);
        c.start();
        return c;
    }

    /**
     * Writes at most the front decoded buffer to the sink and releases it to the codec, returning
     * true only then, so pump's loop drains the whole queue. An EOS-flagged buffer sets outputEos
     * and stays queued, and without a sink the buffers wait.
     */
    public final boolean drainOutput() {
        if (outputEos) return false;
        if (pendingOutputs.isEmpty()) return false;

        final int index = pendingOutputs.peekFirst();
        final MediaCodec.BufferInfo info = pendingInfos.peekFirst();
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            outputEos = true;
            return false;
        }
        if (audioSink == null) return false;

        if (audioSink != null) {
            ByteBuffer buffer = outputBuffers[index];
            // Position and limit bound the valid bytes, and the timestamp is multiplied by 1000,
            // from microseconds to nanoseconds.
            buffer.position(info.offset);
            buffer.limit(info.offset + info.size);
            audioSink.writeBuffer(buffer, info.offset, info.size, info.presentationTimeUs * 1000);
            codec.releaseOutputBuffer(index, false);
            pendingOutputs.removeFirst();
            pendingInfos.removeFirst();
        }

        return true;
    }

    @Override
    public long getCurrentPosition() {
        return audioSink != null ? audioSink.getPresentationTimeUs() : 0;
    }

    /**
     * Fills the front free input buffer with the next sample of the selected track and queues it.
     * When the extractor has no more samples (negative track index), it seeks to the start if
     * looping, or else queues an empty EOS buffer and calls onInputEnd. Only that branch returns
     * true.
     */
    public final boolean feedInput() throws MediaCodec.CryptoException, IllegalStateException {

        if (inputEos) return false;
        if (pendingInputs.isEmpty()) return false;

        int index = pendingInputs.peekFirst();
        ByteBuffer buffer = inputBuffers[index];
        int trackIndex = extractor.getSampleTrackIndex();
        if (trackIndex == this.trackIndex) {
            int size = extractor.readSampleData(buffer, 0);
            long time = extractor.getSampleTime();
            int flags = extractor.getSampleFlags();
            if (size > 0) {
                codec.queueInputBuffer(index, 0, size, time, flags);
                pendingInputs.removeFirst();
                extractor.advance();
                return false;
            }
        } else if (trackIndex < 0) {
            if (loop) {
                extractor.seekTo(0, 0);
            } else {
                if (listener != null) {
                    listener.onInputEnd();
                }
                codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                pendingInputs.removeFirst();
                inputEos = true;
            }
            return true;
        }

        return false;
    }

    /**
     * Builds and starts the sink from the decoder's reported rate and channel count, but only for
     * audio MIME types with 1 to 8 channels and 8000 to 128000 Hz.
     */
    public final void onOutputFormatChanged() {
        String mime = outputFormat.getString(MediaFormat.KEY_MIME);
        Log.d(TAG, "CodecState::onOutputFormatChanged " + mime);
        if (mime.startsWith("audio/")) {
            int sampleRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channelCount = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            Log.d(TAG, "CodecState::onOutputFormatChanged Audio sampleRate:" + sampleRate + " channels:" + channelCount);
            if (channelCount >= 1 && channelCount <= 8 && sampleRate >= 8000 && sampleRate <= 128000) {
                audioSink = new AudioTrackWriter(sampleRate, channelCount);
                audioSink.play();
            }
        }
    }

    /**
     * One decode step: at most one new input buffer and one output event per call, and the zero
     * timeouts make the dequeues return at once.
     */
    public void pump() {
        if (!inputEos) {
            int inputIndex = codec.dequeueInputBuffer(0);
            if (inputIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                pendingInputs.add(inputIndex);
            }
            while (feedInput()) {
            }
        }

        if (!outputEos) {
            // A fresh BufferInfo is needed on each call because the object is stored in
            // pendingInfos next to its index.
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int outputIndex = codec.dequeueOutputBuffer(info, 0);
            // A format change builds the sink, buffers-changed refreshes the cached output array,
            // and any other index except try-again is queued.
            if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                outputFormat = codec.getOutputFormat();
                onOutputFormatChanged();
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = codec.getOutputBuffers();
            } else if (outputIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                pendingOutputs.add(outputIndex);
                pendingInfos.add(info);
            }
            while (drainOutput()) {
            }
        }
    }

    public final void flushSink() {
        if (audioSink != null) {
            audioSink.writeToTrack();
        }
    }

    public void fetchBuffers() {
        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
        if (audioSink != null) {
            audioSink.play();
        }
    }

    /**
     * Tears down the sink, then the codec, then the extractor, nulling each so a second call skips
     * them; the pending lists are cleared only when a codec existed.
     */
    @Override
    public void release() {
        if (audioSink != null) {
            audioSink.stop();
            audioSink.release();
            audioSink = null;
        }
        if (codec != null) {
            codec.stop();
            inputBuffers = null;
            outputBuffers = null;
            outputFormat = null;
            pendingInputs.clear();
            pendingOutputs.clear();
            pendingInfos.clear();
            pendingInputs = null;
            pendingOutputs = null;
            pendingInfos = null;
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    /**
     * Flushing the codec invalidates every dequeued index, so the pending lists are emptied with
     * it. The extractor then moves to timeMs in microseconds, and both EOS flags reset so decoding
     * resumes.
     */
    @Override
    public void seekTo(long timeMs) {
        if (audioSink != null) {
            audioSink.flush();
        }
        if (extractor != null) {
            if (codec != null) {
                codec.flush();
                pendingInputs.clear();
                pendingOutputs.clear();
                pendingInfos.clear();
            }
            extractor.seekTo(TimeUnit.MILLISECONDS.toMicros(timeMs), 0);
            inputEos = false;
            outputEos = false;
            if (listener != null) {
                listener.onSeek();
            }
        }
    }
}
