/*
 * Feeds encoded audio and video samples into an FfmpegMuxer and holds them back until every
 * enabled track has registered its format. addTrack records each format and calls startIfReady,
 * which starts the muxer and drains the pending queues once all expected formats are present.
 * writeOrQueue is the entry point for samples. Before start it copies each sample into its own
 * buffer and queues it by type. After start it writes samples whose timestamp does not go
 * backwards for their track. addTrack and writeOrQueue are synchronized on the instance, so
 * queuing, draining and writing do not interleave.
 */
package app.video.process;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.FfmpegMuxer;
import com.dalveren.videorecorder.videoprocessor.SampleType;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MuxerWriter {

    protected FfmpegMuxer mFfmpegMuxer;
    protected String outputPath;
    /**
     * Last presentation time written per track. The -1 start lets any first sample with a time of
     * zero or more through, and a later sample with an earlier time is dropped.
     */
    protected long lastVideoTimeUs = -1, lastAudioTimeUs = -1;
    protected MediaFormat videoFormat = null, audioFormat = null;
    /**
     * Indices returned by the muxer when a track is added; -1 until then.
     */
    protected int audioTrackIndex = -1, videoTrackIndex = -1;
    protected boolean hasAudio, hasVideo;
    /**
     * Volatile because discard and stop clear it outside the synchronized methods.
     */
    protected volatile boolean started = false;
    private ConcurrentLinkedQueue<PendingSample> videoQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<PendingSample> audioQueue = new ConcurrentLinkedQueue<>();

    public MuxerWriter(String outputPath, boolean enableVideoTrack,
                       boolean enableAudioTrack, boolean fastStart) {
        this.outputPath = outputPath;
        this.hasVideo = enableVideoTrack;
        this.hasAudio = enableAudioTrack;
        try {
            mFfmpegMuxer = new FfmpegMuxer(outputPath, fastStart);
        } catch (Exception e) {
            // The constructor either ends with a muxer or throws, wrapping the muxer's failure
            // with the path.
            throw new IllegalStateException("Cannot open muxer for " + outputPath, e);
        }
    }

    public static ByteBuffer copyBuffer(ByteBuffer src) {
        // Copies only the bytes between src's position and limit. src is left at its limit, and
        // the flipped copy reads from index zero.
        ByteBuffer dst = ByteBuffer.allocate(src.remaining());
        dst.put(src);
        dst.flip();
        return dst;
    }

    public void discard() {
        // Stops the muxer and deletes any partly written output file. Unlike stop, an exception
        // from the muxer propagates here.
        started = false;
        mFfmpegMuxer.stop();
        if (!TextUtils.isEmpty(outputPath)) {
            File file = new File(outputPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    // Returns 100 for a video track and 101 for an audio track.
    public synchronized int addTrack(MediaFormat format, SampleType type) {
        if (type == SampleType.VIDEO) {
            videoFormat = format;
            // Each call adds a new muxer track, so a second call for the same type adds another
            // track and keeps only the newest index.
            videoTrackIndex = mFfmpegMuxer.addTrack(videoFormat);
            startIfReady();
            return 100;
        } else {
            audioFormat = format;
            audioTrackIndex = mFfmpegMuxer.addTrack(audioFormat);
            startIfReady();
            return 101;
        }
    }

    // Starts muxing once every expected track has its format.
    private void startIfReady() {
        // A disabled track counts as ready. For example, with hasVideo true and hasAudio false,
        // the first video format starts muxing.
        if (((hasVideo && videoFormat != null) || (!hasVideo)) &&
                ((hasAudio && audioFormat != null) || (!hasAudio))) {
            start();
            // Draining goes back through writeOrQueue with started now true, so queued samples
            // pass the same timestamp check. All queued audio is written before any queued video.
            frushMpegQueues();
        }
    }

    private void frushMpegQueues() {
        while (!audioQueue.isEmpty()) {
            PendingSample audioSample = audioQueue.poll();
            writeOrQueue(SampleType.AUDIO, audioSample.data, audioSample.info);
        }
        while (!videoQueue.isEmpty()) {
            PendingSample videoSample = videoQueue.poll();
            writeOrQueue(SampleType.VIDEO, videoSample.data, videoSample.info);
        }
    }

    public boolean start() {
        if (TextUtils.isEmpty(outputPath)) {
            return false;
        }
        // At least one format must be known before the muxer may start.
        if (videoFormat == null && audioFormat == null) {
            return false;
        }
        if (mFfmpegMuxer == null) {
            return false;
        }
        started = true;
        mFfmpegMuxer.start();
        return true;
    }

    public boolean stop() {
        // True only when a muxer exists and its stop returns without throwing.
        boolean result = false;
        started = false;
        try {
            if (mFfmpegMuxer != null) {
                mFfmpegMuxer.stop();
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public void writeSample(int trackType, ByteBuffer data,
                            MediaCodec.BufferInfo info) {
        FfmpegMuxer muxer = mFfmpegMuxer;
        if (muxer != null) {
            muxer.writeSampleData(trackType, data, info);
        }
    }

    // Writes directly once started; before that, copies the sample and queues it.
    public synchronized void writeOrQueue(SampleType type, ByteBuffer data,
                                          MediaCodec.BufferInfo info) {
        if (started) {
            // Stays 0, meaning the sample is skipped, when its timestamp is earlier than the last
            // one written for that track.
            int trackIndex = 0;
            if (type == SampleType.AUDIO) {
                if (lastAudioTimeUs <= info.presentationTimeUs) {
                    lastAudioTimeUs = info.presentationTimeUs;
                    trackIndex = audioTrackIndex;
                }
            } else {
                if (type == SampleType.VIDEO) {
                    if (lastVideoTimeUs <= info.presentationTimeUs) {
                        lastVideoTimeUs = info.presentationTimeUs;
                        trackIndex = videoTrackIndex;
                    }
                }
            }
            if (trackIndex > 0) {
                writeSample(trackIndex, data, info);
            }
        } else {
            // Narrows data to the sample's region, which moves the caller's buffer position and
            // limit. For example, offset 16 and size 100 give position 16 and limit 116, and 100
            // bytes are copied.
            data.position(info.offset);
            data.limit(info.offset + info.size);
            ByteBuffer dst = copyBuffer(data);
            MediaCodec.BufferInfo dstInfo = new MediaCodec.BufferInfo();
            // The copy begins at the sample's first byte, so the offset becomes 0 while size, time
            // and flags are kept.
            dstInfo.set(0, info.size, info.presentationTimeUs, info.flags);
            PendingSample sample = new PendingSample();
            sample.data = dst;
            sample.info = dstInfo;
            // Uses the same codes that addTrack returns; any type other than VIDEO goes to the
            // audio queue.
            sample.trackType = (type == SampleType.VIDEO ? 100 : 101);
            if (sample.trackType == 101) {
                audioQueue.add(sample);
            } else {
                videoQueue.add(sample);
            }
        }
    }

    public void onStart() {
    }

    /**
     * A copied sample and its rebased BufferInfo, held until muxing starts; trackType only selects
     * the queue.
     */
    public class PendingSample {
        protected ByteBuffer data;
        protected MediaCodec.BufferInfo info;
        protected int trackType;
    }
}
