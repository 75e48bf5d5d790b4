/*
 * Copies compressed audio samples from a source file's audio track into the muxer without
 * re-encoding, on its own worker thread. run calls setUp, which opens a FrameExtractor, selects
 * the audio track, sizes a direct read buffer, seeks to config.startTime and adds the track to the
 * muxer. copyLoop then reads and writes samples until it is stopped, interrupted or reaches end of
 * stream. The source window from startTime to endTime is replayed in a loop, and each wrap adds to
 * timeOffsetUs so output timestamps keep rising. Once durationUs is passed, an empty end-of-stream
 * sample is written. copyStep does one such step for callers that drive the copy themselves, and
 * progress and report values go to the VideoProcessHandler.
 */
package app.audio.engine;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;
import com.dalveren.videorecorder.videoprocessor.SampleType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.media.MediaUtils;
import app.video.process.FrameExtractor;
import app.video.process.MediaMuxerWrapper;
import app.video.process.VideoProcessHandler;
import media.AudioConfig;

public class AudioCopyWorker extends CodecWorkerThread {

    /**
     * Counts written samples; progress is reported on every tenth one.
     */
    public int progressCounter = 0;
    /**
     * Output timestamp of the most recently handled sample, including the baseTime shift.
     */
    public long lastOutputUs;

    // 延迟偏移(当输入视频时间短于音轨时间时，会进行循环延迟)
    public long timeOffsetUs;

    // 文件读取
    public FrameExtractor extractor;
    public int audioTrackIndex;
    public MediaFormat trackFormat;
    public ByteBuffer inputBuffer;

    /**
     * Output length to produce, fixed at construction as limitTime minus baseTime.
     */
    public final long durationUs;
    /**
     * Current capacity of inputBuffer; it grows when a sample does not fit.
     */
    public int bufferCapacity;
    /**
     * Set after the end-of-stream sample is written, or by setUp when the file has no audio track,
     * in which case copyLoop exits at once.
     */
    public boolean endOfStream;

    public final AudioConfig config;

    public final MediaMuxerWrapper muxer;
    public final VideoProcessHandler callback;

    public AudioCopyWorker(AudioConfig config
            , MediaMuxerWrapper muxer
            , VideoProcessHandler callback
            , long timeUs
    ) {
        super("AudioCopyWorker");
        this.config = config;
        this.callback = callback;
        this.muxer = muxer;
        this.timeOffsetUs = timeUs;
        durationUs = config.limitTime - config.baseTime;
    }

    public final void copyLoop() {
        while (!isInterrupted() && !isStopThread && !endOfStream) {
            int trackIndex = extractor.getSampleTrackIndex();
            long presentationTimeUs;
            // A negative track index means the extractor has run out of samples. It rewinds to
            // startTime and adds how far the last sample got past startTime to the offset.
            if (trackIndex < 0) {
                extractor.seekTo(config.startTime, 0);
                timeOffsetUs += (currentPresentationMs - config.startTime);
                continue;
            } else if (trackIndex != audioTrackIndex) {
                continue;
            }

            inputBuffer.clear();
            int size = extractor.readSampleData(inputBuffer, 0);
            // When the reported size exceeds the capacity, a buffer of twice that size is
            // allocated. The same sample is read again because advance has not been called yet.
            if (size > bufferCapacity) {
                bufferCapacity = size * 2;
                inputBuffer = ByteBuffer.allocateDirect(bufferCapacity)
                        .order(ByteOrder.nativeOrder());
                size = extractor.readSampleData(inputBuffer, 0);
            }
            currentPresentationMs = extractor.getSampleTime();
            // For example, startTime 2,000,000, sample time 2,500,000, offset 0 and baseTime
            // 1,000,000 give 1,500,000 µs.
            presentationTimeUs = (currentPresentationMs - config.startTime) + timeOffsetUs + config.baseTime;
            lastOutputUs = presentationTimeUs;
            long durationUs = this.durationUs;
            // Once the time since baseTime exceeds durationUs, a zero-length buffer flagged
            // end-of-stream is written and the loop ends.
            if ((presentationTimeUs - config.baseTime) > durationUs) {
                inputBuffer.clear();
                info.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                muxer.writeSampleData(SampleType.AUDIO, inputBuffer, info);
                endOfStream = true;
            } else {
                // A sample past endTime is not written. The extractor seeks back and the offset
                // grows by the window length; a 2 s to 5 s window adds 3,000,000 µs per lap.
                if (currentPresentationMs > config.endTime) {
                    extractor.seekTo(config.startTime, 0);
                    timeOffsetUs += config.endTime - config.startTime;
                } else {
                    // The sample's own flags, such as sync, pass through unchanged. advance runs
                    // only after the write, so a re-read above still sees the same sample.
                    info.set(0, size, presentationTimeUs, extractor.getSampleFlags());
                    muxer.writeSampleData(SampleType.AUDIO, inputBuffer, info);
                    extractor.advance();
                    outputProgress();
                }
            }
        }
    }

    /**
     * Returns -1 when nothing was handled (no samples left, end of stream already reached, or
     * another track), 0 when a sample before startTime was skipped, and otherwise lastOutputUs.
     * Unlike copyLoop, an exhausted extractor returns -1 here without rewinding.
     */
    public long copyStep() {
        if (extractor.getSampleTrackIndex() < 0) {
            return -1;
        }
        if (endOfStream) {
            return -1;
        }
        int index = extractor.getSampleTrackIndex();
        long presentationTimeUs;
        if (index < 0) {
            extractor.seekTo(config.startTime, 0);
            timeOffsetUs += (currentPresentationMs - config.startTime);
            return -1;
        } else if (index != audioTrackIndex) {
            return -1;
        }

        inputBuffer.clear();
        int size = extractor.readSampleData(inputBuffer, 0);
        if (size > bufferCapacity) {
            bufferCapacity = size * 2;
            inputBuffer = ByteBuffer.allocateDirect(bufferCapacity)
                    .order(ByteOrder.nativeOrder());
            size = extractor.readSampleData(inputBuffer, 0);
        }
        currentPresentationMs = extractor.getSampleTime();
        // Samples earlier than startTime are skipped one at a time; copyLoop does not make this
        // check.
        if (currentPresentationMs < config.startTime) {
            extractor.advance();
            return 0;
        }
        presentationTimeUs = (currentPresentationMs - config.startTime) + timeOffsetUs + config.baseTime;
        lastOutputUs = presentationTimeUs;
        long durationUs = this.durationUs;
        if ((presentationTimeUs - config.baseTime) > durationUs) {
            inputBuffer.clear();
            info.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            muxer.writeSampleData(SampleType.AUDIO, inputBuffer, info);
            endOfStream = true;
        } else {
            if (currentPresentationMs > config.endTime) {
                extractor.seekTo(config.startTime, 0);
                timeOffsetUs += config.endTime - config.startTime;
            } else {
                info.set(0, size, presentationTimeUs, extractor.getSampleFlags());
                muxer.writeSampleData(SampleType.AUDIO, inputBuffer, info);
                extractor.advance();
                outputProgress();
            }
        }
        return lastOutputUs;
    }

    //更新进度
    public final void outputProgress() {
        progressCounter += 1;
        if (progressCounter % 10 == 0) {
            long outputTimeUs = lastOutputUs - config.baseTime;
            // Progress is a percentage of durationUs; for example, 3,000,000 µs written out of
            // 10,000,000 gives 30.
            int progress = (int) ((float) (outputTimeUs) / durationUs * 100);
            if (callback != null) callback.updateVideoProgress(progress);
        }
    }

    public void release() {
        try {
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
        } catch (Exception e) {
            Log.d("AudioCopyLoopWorker", "AudioCopyWorker release error!" + e.getMessage());
        }
    }

    @Override
    public void run() {
        try {
            // After copying, key 23 is reported as 0 and key 25 as the elapsed milliseconds. An
            // interrupted thread requests cancel; otherwise it requests start.
            if (setUp()) {
                long start = SystemClock.elapsedRealtime();
                copyLoop();
                callback.putReportInt(23, 0);
                long costTime = SystemClock.elapsedRealtime() - start;
                callback.putReportLong(25, costTime);
                if (isInterrupted())
                    callback.requestCancel();
                else
                    callback.requestStart();
            } else {
                callback.sendErrorMessage("AudioCopyWorker setup faile, the video has not audio or filepath is error");
            }
        } catch (Exception e) {
            String msg = "AudioCopyWorker run with Exception:" + Log.getStackTraceString(e);
            Log.d("AudioCopyLoopWorker", msg);
            if (callback != null) {
                callback.putReportInt(14, 2007);
                callback.putReportString(13, msg);
                callback.sendError(e);
            }
        }
        // release runs after both the normal path and a caught exception.
        release();
    }

    @Override
    public boolean setUp() {
        try {
            extractor = new FrameExtractor(false);
            extractor.setDataSource(config.filePath);
            audioTrackIndex = MediaUtils.selectAudioTrack(extractor);
            // With no audio track, setUp returns true and marks end of stream, so run reports
            // success without copying anything.
            if (audioTrackIndex < 0) {
                endOfStream = true;
                return true;  //file dosn't have audio, but not error
            }
            trackFormat = extractor.getTrackFormat(audioTrackIndex);
            int bitrate = 0;
            // Report fields are read in their own try, so a missing key only prints a trace and
            // bitrate stays 0.
            try {
                if (trackFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
                    bitrate = trackFormat.getInteger(MediaFormat.KEY_BIT_RATE);
                    callback.putReportInt(12, bitrate);
                }
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                int channel = trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                callback.putReportInt(13, channel);
                callback.putReportString(12, mime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (trackFormat == null) return false;

            //select audio track
            extractor.selectTrack(audioTrackIndex);

            // Falls back to 65536 bytes when the track gives no maximum input size.
            int inputSize = trackFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ?
                    trackFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 65536;
            bufferCapacity = inputSize;
            inputBuffer = ByteBuffer.allocateDirect(inputSize).order(ByteOrder.nativeOrder());
            // The seek to the first frame and the track registration both happen before copyLoop
            // reads anything.
            extractor.seekTo(config.startTime, 0);  //go to the beginning frame
            muxer.addTrack(trackFormat, SampleType.AUDIO);
            callback.setStageThreeType(SSZAVProcessType.TYPE_COPY);
            callback.setStageFourType(SSZAVProcessType.TYPE_COPY);
            SSZTranscodeParams transcodeParams = callback.getTranscodeParams();
            if (transcodeParams != null) {
                int sample = trackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                transcodeParams.setAudioChannel(trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                transcodeParams.setAudioBitrate(bitrate);
                transcodeParams.setAudioSampleRate(sample);
            }
            return true;
        } catch (Exception e) {
            String msg = "AudioCopyWorker setUp with Exception:" + Log.getStackTraceString(e);
            Log.d("AudioCopyLoopWorker", msg);
            if (callback != null) {
                callback.putReportInt(14, 2002);
                callback.putReportString(13, msg);
                callback.sendError(e);
            }
        }
        //setup error
        return false;
    }
}
