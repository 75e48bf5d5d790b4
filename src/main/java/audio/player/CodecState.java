/*
 * Decodes the audio track of one file with MediaCodec and plays it through an AudioTrackWriter,
 * looping the clip from window.startTime to window.endTime and stamping samples on a timeline that
 * starts at window.baseTime. setUp must succeed before processCycle is called; each cycle dequeues
 * at most one input and one output buffer without waiting, feeds extractor samples into queued
 * inputs and hands decoded outputs to the writer. The writer exists only after the codec reports
 * an accepted audio output format. Input ends with an end-of-stream buffer once a sample's offset
 * passes durationUs, and isDone becomes true once output end of stream is seen and the writer has
 * drained.
 */
package audio.player;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import app.media.MediaUtils;
import app.video.process.FrameExtractor;
import app.video.process.VideoProcessHandler;

import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;

import media.AudioConfig;

public class CodecState {
    public static final String TAG = "b";
    public AudioTrackWriter audioWriter;
    public MediaCodec codec;
    /**
     * Length of the output timeline, limitTime minus baseTime; input ends once a sample's offset
     * exceeds it.
     */
    public final long durationUs;
    public MediaFormat format;
    public FrameExtractor extractor;
    // When set, input is held back while the audio writer has too much pending data.
    public boolean limitPendingAudio = true;
    public ByteBuffer[] inputBuffers;
    /**
     * Input buffer indices dequeued from the codec but not yet queued back; feedInput always fills
     * the front one.
     */
    public LinkedList<Integer> inputIndexQueue;
    public boolean inputEos;
    /**
     * Timeline time of the last sample read, baseTime plus the sample's offset.
     */
    public long lastTimeUs;
    public final VideoProcessHandler listener;
    public ByteBuffer[] outputBuffers;
    /**
     * Parallel to outputInfoQueue: each decoded buffer index sits at the same position as its
     * BufferInfo.
     */
    public LinkedList<Integer> outputIndexQueue;
    public LinkedList<MediaCodec.BufferInfo> outputInfoQueue;
    public MediaFormat outputFormat;
    public boolean outputEos;
    /**
     * Sum of whole clip lengths already played, added to each sample's position within the clip to
     * place it on the timeline.
     */
    public long timeOffsetUs;
    /**
     * Extractor track chosen in setUp; samples from any other track are not queued.
     */
    public int trackIndex;
    public final AudioConfig window;

    public CodecState(AudioConfig window, VideoProcessHandler listener, long timeOffsetUs) {
        this.window = window;
        this.listener = listener;
        this.timeOffsetUs = timeOffsetUs;
        this.outputEos = false;
        this.inputEos = false;
        this.durationUs = window.limitTime - window.baseTime;
    }

    /**
     * If configure or start throws, the decoder is released before rethrowing so it does not leak;
     * no surface is passed, so output comes back as byte buffers.
     */
    public final MediaCodec createCodec(MediaFormat mediaFormat) throws IOException {
        MediaCodec decoder = MediaCodec.createDecoderByType(MediaUtils.getMime(mediaFormat));
        try {
            decoder.configure(mediaFormat, null, null, 0);
            decoder.start();
        } catch (RuntimeException e) {
            decoder.release();
            throw e;
        }
        return decoder;
    }

    /**
     * Returns true after passing one decoded buffer on, so processCycle keeps calling it until the
     * queue is empty or end of stream is reached.
     */
    public final boolean renderOutput() {
        if (this.outputEos || this.outputIndexQueue.isEmpty()) {
            return false;
        }
        int intValue = this.outputIndexQueue.peekFirst().intValue();
        MediaCodec.BufferInfo info = this.outputInfoQueue.peekFirst();
        // A front buffer whose flags carry bit 4 marks output end of stream, and returning false
        // stops the drain loop.
        if ((info.flags & 4) != 0) {
            this.outputEos = true;
            return false;
        }
        AudioTrackWriter audioTrackWriter = this.audioWriter;
        if (audioTrackWriter != null) {
            // The position and limit set next restrict the buffer to the valid decoded bytes
            // before it goes to the writer.
            ByteBuffer byteBuffer = this.outputBuffers[intValue];
            ((Buffer) byteBuffer).position(info.offset);
            ((Buffer) byteBuffer).limit(info.offset + info.size);
            audioTrackWriter.writeBuffer(byteBuffer, info.offset, info.size, info.presentationTimeUs * 1000L);
        }
        // Released without rendering since there is no surface; with no writer yet, the decoded
        // bytes are simply dropped.
        this.codec.releaseOutputBuffer(intValue, false);
        long presentationTimeUs = info.presentationTimeUs;
        this.outputIndexQueue.removeFirst();
        this.outputInfoQueue.removeFirst();
        return true;
    }

    /**
     * Returns true only when the extractor was looped back to the clip start, so processCycle
     * calls it again to read the new position into the same input buffer; a queued sample, an end
     * of stream or held-back input returns false.
     */
    public final boolean feedInput() throws MediaCodec.CryptoException, IllegalStateException {
        if (!this.inputEos && !this.inputIndexQueue.isEmpty()) {
            AudioTrackWriter audioTrackWriter = this.audioWriter;
            // With more than 393216 bytes (384 KiB) waiting in the writer, no input is fed until
            // writeToTrack drains it.
            if (!this.limitPendingAudio || audioTrackWriter == null || audioTrackWriter.getPendingBytes() <= 393216) {
                int intValue = this.inputIndexQueue.peekFirst().intValue();
                ByteBuffer byteBuffer = this.inputBuffers[intValue];
                boolean wrapped = false;
                int sampleTrackIndex = this.extractor.getSampleTrackIndex();
                if (sampleTrackIndex == this.trackIndex) {
                    int readSampleData = this.extractor.readSampleData(byteBuffer, 0);
                    long sampleTime = this.extractor.getSampleTime();
                    int sampleFlags = this.extractor.getSampleFlags();
                    // Example: startTime 2 s, endTime 5 s, baseTime 10 s and limitTime 17 s give
                    // durationUs 7 s; on the third pass timeOffsetUs is 6 s, so a sample at 3.1 s
                    // has offset 7.1 s, past durationUs, and an end-of-stream buffer stamped 17.1
                    // s is queued.
                    long offsetUs = (sampleTime - this.window.startTime) + this.timeOffsetUs;
                    this.lastTimeUs = this.window.baseTime + offsetUs;
                    // The end check comes before the clip-end check, so a finished timeline ends
                    // input even if the sample also lies past endTime.
                    if (offsetUs > this.durationUs) {
                        this.inputEos = true;
                        this.codec.queueInputBuffer(intValue, 0, 0, this.lastTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        this.inputIndexQueue.removeFirst();
                    } else if (sampleTime > this.window.endTime) {
                        // Past the clip end: loop back to the clip start.
                        this.extractor.seekTo(this.window.startTime, 0);
                        // The data just read is discarded and the buffer index stays queued, to be
                        // refilled from the clip start on the next call.
                        this.timeOffsetUs = this.timeOffsetUs + (this.window.endTime - this.window.startTime);
                        wrapped = true;
                    } else {
                        // This branch queues the sample, consumes the input buffer index and
                        // advances the extractor.
                        this.codec.queueInputBuffer(intValue, 0, readSampleData, this.lastTimeUs, sampleFlags);
                        this.inputIndexQueue.removeFirst();
                        this.extractor.advance();
                    }
                } else if (sampleTrackIndex < 0) {
                    // End of the source: loop back to the clip start.
                    this.extractor.seekTo(this.window.startTime, 0);
                    this.timeOffsetUs = this.timeOffsetUs + (this.window.endTime - this.window.startTime);
                    wrapped = true;
                }
                return wrapped;
            }
            return false;
        }
        return false;
    }

    /**
     * Uses the end flags set by feedInput and renderOutput together with the writer's chunk queue.
     */
    public boolean isDone() {
        // Done once both ends have seen end of stream and the writer holds no queued chunks;
        // a missing audioWriter counts as drained.
        return this.inputEos && this.outputEos && (this.audioWriter == null || this.audioWriter.isDrained());
    }

    /**
     * Creates and starts a writer only for an audio format with 1, 2 or 6 channels and a rate from
     * 8000 to 128000 Hz; the video branch only logs.
     */
    public final void onOutputFormatChanged() {
        String string = this.outputFormat.getString("mime");
        Log.d(TAG, "CodecState::onOutputFormatChanged " + string);
        if (string.startsWith("audio/")) {
            int sampleRate = this.outputFormat.getInteger("sample-rate");
            int channels = this.outputFormat.getInteger("channel-count");
            Log.d(TAG, "CodecState::onOutputFormatChanged Audio sampleRate:" + sampleRate + " channels:" + channels);
            if ((channels != 1 && channels != 2 && channels != 6) || sampleRate < 8000 || sampleRate > 128000) {
                return;
            }
            // AudioTrackWriter accepts only 1, 2 or 6 channels, so other counts are skipped
            // above.
            this.audioWriter = new AudioTrackWriter(sampleRate, channels);
            this.audioWriter.play();
        }
        if (string.startsWith("video/")) {
            int width = this.outputFormat.getInteger("width");
            int height = this.outputFormat.getInteger("height");
            Log.d(TAG, "CodecState::onOutputFormatChanged Video width:" + width + " height:" + height);
        }
    }

    /**
     * Pushes queued PCM into the track; AudioPlayer's feed loop calls it right after each
     * processCycle.
     */
    public void flushAudio() {
        AudioTrackWriter audioTrackWriter = this.audioWriter;
        if (audioTrackWriter != null) {
            audioTrackWriter.writeToTrack();
        }
    }

    /**
     * Stops and frees the writer first, then the codec and extractor; a failing codec stop is only
     * logged so the remaining steps still run. The queues become null, so processCycle must not
     * run afterwards.
     */
    public void release() {
        AudioTrackWriter audioTrackWriter = this.audioWriter;
        if (audioTrackWriter != null) {
            audioTrackWriter.stop();
            audioTrackWriter.release();
            this.audioWriter = null;
        }
        try {
            this.codec.stop();
        } catch (Exception e) {
            Log.d(TAG, "CodecState stop error:" + e.getMessage());
        }
        this.inputBuffers = null;
        this.outputBuffers = null;
        this.outputFormat = null;
        this.inputIndexQueue.clear();
        this.outputIndexQueue.clear();
        this.outputInfoQueue.clear();
        this.inputIndexQueue = null;
        this.outputIndexQueue = null;
        this.outputInfoQueue = null;
        this.codec.release();
        this.codec = null;
        this.extractor.release();
        this.extractor = null;
    }

    public void seekTo(long timeUs) {
        AudioTrackWriter audioTrackWriter = this.audioWriter;
        if (audioTrackWriter != null) {
            audioTrackWriter.flush();
        }
        if (this.codec != null) {
            // Flushing invalidates every dequeued buffer index, so all three queues are emptied
            // with it.
            this.codec.flush();
            this.inputIndexQueue.clear();
            this.outputIndexQueue.clear();
            this.outputInfoQueue.clear();
        }
        FrameExtractor frameExtractor = this.extractor;
        if (frameExtractor != null) {
            // Example with a clip from 2 s to 5 s and baseTime 10 s: seeking to 17.5 s leaves 7.5
            // s, the loop removes two whole clips, setting timeOffsetUs to 6 s and leaving 1.5 s,
            // so the extractor seeks to 3.5 s, whose sample maps back to offset 7.5 s.
            long remainingUs = timeUs - this.window.baseTime;
            if (remainingUs > 0) {
                this.timeOffsetUs = 0L;
                // Count how many whole clip loops lie before the target time.
                while (true) {
                    long nextUs = remainingUs - (this.window.endTime - this.window.startTime);
                    if (nextUs < 0) {
                        break;
                    }
                    this.timeOffsetUs += this.window.endTime - this.window.startTime;
                    remainingUs = nextUs;
                }
                this.extractor.seekTo(remainingUs + this.window.startTime, 0);
                // Clearing both end flags lets decoding resume after a seek from the end.
                this.inputEos = false;
                this.outputEos = false;
                return;
            }
            // A target at or before baseTime restarts from the clip start with no offset.
            frameExtractor.seekTo(this.window.startTime, 0);
            this.inputEos = false;
            this.outputEos = false;
            this.timeOffsetUs = 0L;
        }
    }

    /**
     * Opens the file, picks its audio track, builds a decoder for it and positions the extractor
     * at the clip start; it returns false without an audio track or on any exception, where the
     * partial codec and extractor are released and the error goes to the listener.
     */
    public boolean setUp() {
        try {
            FrameExtractor frameExtractor = new FrameExtractor(false);
            this.extractor = frameExtractor;
            frameExtractor.setDataSource(this.window.filePath);
            int selectAudioTrack = MediaUtils.selectAudioTrack(this.extractor);
            this.trackIndex = selectAudioTrack;
            if (selectAudioTrack < 0) {
                releaseSetUp();
                return false;
            }
            MediaFormat trackFormat = this.extractor.getTrackFormat(selectAudioTrack);
            this.format = trackFormat;
            // Failures while reporting the format only print a stack trace and do not stop setup.
            try {
                String string = trackFormat.getString("mime");
                int integer = this.format.getInteger("channel-count");
                this.listener.putReportInt(13, integer);
                this.listener.putReportString(12, string);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.format == null) {
                return false;
            }
            MediaCodec mediaCodec = createCodec(this.format);
            this.codec = mediaCodec;
            refreshBuffers();
            if (mediaCodec == null) {
                return false;
            }
            this.inputIndexQueue = new LinkedList<>();
            this.outputIndexQueue = new LinkedList<>();
            this.outputInfoQueue = new LinkedList<>();
            // The offset passed to the constructor stays in timeOffsetUs, so the first sample is
            // placed at about that offset on the timeline.
            this.extractor.seekTo(this.window.startTime, 0);
            this.listener.setStageThreeType(SSZAVProcessType.TYPE_MEDIACODEC);
            return true;
        } catch (Exception e) {
            Log.d(TAG, "AudioCopyWorker setUp with Exception:" + Log.getStackTraceString(e));
            releaseSetUp();
            VideoProcessHandler videoProcessHandler = this.listener;
            if (videoProcessHandler != null) {
                videoProcessHandler.putReportInt(14, 2002);
                this.listener.putReportString(13, "AudioCopyWorker setUp with Exception:" + Log.getStackTraceString(e));
                this.listener.sendError(e);
            }
            return false;
        }
    }

    /**
     * Releases only what setUp has created so far, checking each for null; the queues are left
     * untouched.
     */
    private void releaseSetUp() {
        if (this.codec != null) {
            this.codec.release();
            this.codec = null;
        }
        if (this.extractor != null) {
            this.extractor.release();
            this.extractor = null;
        }
    }

    public void setVolume(float f) {
        AudioTrackWriter audioTrackWriter = this.audioWriter;
        if (audioTrackWriter != null) {
            audioTrackWriter.setVolume(f);
        }
    }

    /**
     * Caches the codec's input and output buffer arrays, looked up by buffer index, and resumes
     * the writer if one exists.
     */
    public void refreshBuffers() {
        this.inputBuffers = this.codec.getInputBuffers();
        this.outputBuffers = this.codec.getOutputBuffers();
        AudioTrackWriter audioTrackWriter = this.audioWriter;
        if (audioTrackWriter != null) {
            audioTrackWriter.play();
        }
    }

    /**
     * Both dequeue calls use a zero timeout so the handler thread never blocks; AudioPlayer's feed
     * loop repeats the cycle every 7 ms.
     */
    public void processCycle() {
        if (!this.inputEos) {
            int dequeueInputBuffer = this.codec.dequeueInputBuffer(0L);
            if (dequeueInputBuffer != -1) {
                this.inputIndexQueue.add(Integer.valueOf(dequeueInputBuffer));
            }
            // Repeats feedInput while it reports a loop back, so a wrapped read is retried at
            // once.
            do {
            } while (feedInput());
        }
        if (!this.outputEos) {
            // A fresh BufferInfo is needed each cycle because the object itself is stored in
            // outputInfoQueue; reusing one would overwrite queued entries.
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int dequeueOutputBuffer = this.codec.dequeueOutputBuffer(bufferInfo, 0L);
            // On -2 the format is reread and may create the writer, on -3 the cached output array
            // is refreshed, on -1 nothing is queued, and any other value is a buffer index.
            if (dequeueOutputBuffer == -2) {
                this.outputFormat = this.codec.getOutputFormat();
                onOutputFormatChanged();
            } else if (dequeueOutputBuffer == -3) {
                this.outputBuffers = this.codec.getOutputBuffers();
            } else if (dequeueOutputBuffer != -1) {
                this.outputIndexQueue.add(Integer.valueOf(dequeueOutputBuffer));
                this.outputInfoQueue.add(bufferInfo);
            }
            do {
            } while (renderOutput());
        }
    }
}
