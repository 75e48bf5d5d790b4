/*
 * Reads the compressed samples of a file's audio track between startTime and endTime and feeds
 * them to an SZFfmpegAudio instance. Its frame callbacks are relayed to a FrameListener, tagged
 * with streamId. setUp must run first: it opens the FrameExtractor, picks the track, seeks to
 * startTime and builds the codec object and input buffer. Each decodeStep then reads one sample.
 * Past endTime the extractor seeks back to startTime and timeOffset grows, so the window repeats
 * until presentation times exceed durationUs.
 */
package app.audio.engine;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Log;

import media.AudioConfig;
import app.media.MediaUtils;
import app.video.process.DeviceModelChecker;
import app.video.process.FrameExtractor;
import app.video.process.VideoProcessHandler;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioDecodeWorker implements SZFfmpegAudio.ISZFfmpegAuidoCallback {
    public final String path;
    public final VideoProcessHandler errorListener;
    public FrameExtractor demuxer;
    public SZFfmpegAudio encoder;
    public final AudioConfig config;
    public final FrameListener frameListener;
    public final int streamId;
    public boolean inputEnded = false;
    /**
     * Total length of the windows already played, added to every presentation time so that
     * repeated passes keep increasing.
     */
    public long timeOffset = 0;

    public int trackIndex;
    public ByteBuffer inputBuffer;
    public long durationUs;
    public long startTime;
    public long endTime;

    public AudioDecodeWorker(String path, AudioConfig config, VideoProcessHandler errorListener, FrameListener frameListener, int streamId, long durationUs, long startTime, long endTime) {
        this.path = path;
        this.durationUs = durationUs;
        this.startTime = startTime;
        this.endTime = endTime;
        this.errorListener = errorListener;
        this.frameListener = frameListener;
        this.streamId = streamId;
        this.config = config;
    }

    /**
     * A null mime throws NullPointerException from the switch, which setUp catches and reports.
     * Any other unlisted mime yields null, which createEncoder treats as unsupported.
     */
    public static String mimeToCodecName(String mime) {
        switch (mime) {
            case "audio/mp4a-latm":
            case "audio/ffmpeg":
                return "aac";
            case "audio/mpeg":
                return "mp3";
            default:
                return null;
        }
    }

    public final SZFfmpegAudio createEncoder(MediaFormat inputFormat, int sampleRate, int channelCount)
            throws IOException {
        String mime = inputFormat.getString(MediaFormat.KEY_MIME);
        String codecName = mimeToCodecName(mime);
        if (TextUtils.isEmpty(codecName)) {
            return null;
        }
        SZFfmpegAudio encoder = new SZFfmpegAudio(codecName, sampleRate, channelCount);
        encoder.setCallback(this);
        ByteBuffer csd = inputFormat.getByteBuffer("csd-0");
        if (csd != null) {
            encoder.setInitialData(csd);
        }
        encoder.start();
        return encoder;
    }

    public final void copyFrames() {
        if (!inputEnded) {
            // With no audio track, setUp still returned true. One end-of-stream frame goes
            // straight to the listener and no sample is read, since encoder and inputBuffer were
            // never created.
            if (trackIndex < 0) {
                onAudioFrame(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                inputEnded = true;
                return;
            }
            int sampleSize = demuxer.readSample(inputBuffer, 0);
            long sampleTime = demuxer.getSampleTime();
            // Example: with startTime 2,000,000, endTime 5,000,000 and timeOffset 0, a sample at
            // 3,000,000 gets 1,000,000. After one wrap timeOffset is 3,000,000, so the same sample
            // then gets 4,000,000.
            long presentationTimeUs = sampleTime - startTime + timeOffset;
            // Past the requested duration, an empty input with no data is queued at this time and
            // input ends, so later calls do nothing.
            if (presentationTimeUs > durationUs) {
                encoder.queueInputBuffer(null, 0, 0, presentationTimeUs, 0);
                inputEnded = true;
                return;
            } else {
                // A sample beyond endTime is dropped, not queued, and seeking back starts the next
                // pass of the window.
                if (sampleTime > endTime) {
                    demuxer.seekTo(startTime, 0);
                    timeOffset += endTime - startTime;
                    return;
                } else if (sampleSize >= 0) {
                    encoder.queueInputBuffer(inputBuffer, 0, sampleSize, presentationTimeUs, demuxer.getSampleFlags());
                }
                // When the track runs out before endTime, the offset still grows by the full
                // window length, endTime minus startTime.
                if (!demuxer.advance()) {
                    demuxer.seekTo(startTime, 0);
                    timeOffset += endTime - startTime;
                }
            }
        }
    }

    public boolean isFinished() {
        return inputEnded;
    }

    public void decodeStep() {
        copyFrames();
    }

    /**
     * Fields are nulled after release, so a repeated call skips them; any exception is logged and
     * swallowed.
     */
    public void release() {
        try {
            if (demuxer != null) {
                demuxer.release();
                demuxer = null;
            }
            if (encoder != null) {
                encoder.stop();
                encoder.release();
                encoder = null;
            }
        } catch (Exception e) {
            Log.d("AudioSimpleDecoder", "AudioCopyWorker release error!");
        }
    }

    public boolean setUp() {
        try {
            demuxer = new FrameExtractor(DeviceModelChecker.isSupportedDevice());
            demuxer.setDataSource(path);

            trackIndex = MediaUtils.selectAudioTrack(demuxer);
            // A missing audio track is not an error: returning true lets copyFrames emit a single
            // end-of-stream frame.
            if (trackIndex < 0) {
                return true;
            }

            MediaFormat trackFormat = demuxer.getTrackFormat(trackIndex);
            if (trackFormat == null) {
                return false;
            }

            demuxer.seekTo(startTime, 0);

            encoder = createEncoder(
                    trackFormat,
                    config.sampleRate,
                    config.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
            if (encoder == null) {
                return false;
            }

            // The input buffer is 64 KiB unless the track format states a maximum input size; it
            // is direct and in native byte order.
            int inputSize = 64 * 1024;
            if (trackFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                inputSize = trackFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
            }
            inputBuffer = ByteBuffer.allocateDirect(inputSize).order(ByteOrder.nativeOrder());
        } catch (Exception e) {
            Log.d("AudioSimpleDecoder", "AudioReencodeUltraWorker setUp with Exception:" + e.getMessage());

            if (errorListener != null) {
                errorListener.sendError(e);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onAudioFrame(long presentationTimeUs, int flags, long byteCount, int type) {
        if (frameListener != null) {
            frameListener.onFrame(
                    presentationTimeUs,
                    flags,
                    streamId,
                    type
            );
        }
    }

    @Override
    public void onAudioOutputFormatChange(int sampleRate, int channelCount) {
    }
}
