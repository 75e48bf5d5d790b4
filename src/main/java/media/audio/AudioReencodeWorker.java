/*
 * Plays a file's audio track by reading samples through a FrameExtractor into an SZFfmpegAudio
 * decoder, whose callbacks deliver PCM frames to an AudioTrackWriter. The sink is created in setUp
 * from the track's own rate and channel count. process paces reading by the sink's pending bytes.
 * Only AAC and MP3 tracks get a decoder. setUp must return true before process, getCurrentPosition
 * or isFinished run, because they read the sink directly.
 */
package media.audio;

import android.media.AudioFormat;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import java.util.concurrent.TimeUnit;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.media.MediaUtils;
import app.video.process.DeviceModelChecker;
import app.video.process.FrameExtractor;
import audio.player.AudioTrackWriter;

public class AudioReencodeWorker implements SZFfmpegAudio.ISZFfmpegAuidoCallback, AudioWorker {
    public final String path;
    public FrameExtractor extractor;
    public SZFfmpegAudio ffmpeg;
    public int trackIndex;
    public AudioTrackWriter sink;
    /**
     * One reusable direct buffer that each sample is read into before it is handed to the decoder.
     */
    public ByteBuffer inputBuffer;
    public boolean inputEos = false;
    public final DialogInfo.AudioListener listener;
    public boolean loop;
    public int inputChannels = -1;
    public int pcmEncoding = -1;
    public int channels = -1;
    /**
     * Output PCM bytes per ms at 2 bytes per sample; it sets the sink size and the 128 ms pacing
     * threshold.
     */
    public int bytesPerMs;
    public int sampleRate;
    public int outputSampleRate;

    public AudioReencodeWorker(String path, DialogInfo.AudioListener listener, boolean l) {
        this.path = path;
        this.listener = listener;
        this.loop = l;
    }

    /**
     * Maps the two supported MIME types to the extension the decoder is built with; any other type
     * gives null, which createDecoder rejects.
     */
    public static String mimeToExtension(String mime) {
        switch (mime) {
            case "audio/mp4a-latm":
                return "aac";
            case "audio/mpeg":
                return "mp3";
            default:
                return null;
        }
    }

    @Override
    public boolean setUp() {
        try {
            extractor = new FrameExtractor(DeviceModelChecker.isSupportedDevice());
            extractor.setDataSource(path);

            trackIndex = MediaUtils.selectAudioTrack(extractor);
            if (trackIndex < 0) {
                if (listener != null) {
                    listener.onError();
                }
                return false;
            }
            MediaFormat format = extractor.getTrackFormat(trackIndex);

            if (format == null) {
                if (listener != null) {
                    listener.onError();
                }
                return false;
            }

            inputChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // A track that states no PCM encoding is taken as 16-bit.
            if (format.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
                pcmEncoding = format.getInteger(MediaFormat.KEY_PCM_ENCODING);
            } else {
                pcmEncoding = AudioFormat.ENCODING_PCM_16BIT;
            }
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            channels = inputChannels;
            outputSampleRate = sampleRate;

            // Size the input buffer from the track's max input size when it is given.
            int maxInputSize =
                    format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                            ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
                            : 64 * 1024;
            // A zero or negative stated size also falls back to 64 KiB.
            if (maxInputSize <= 0) {
                maxInputSize = 64 * 1024;
            }
            try {
                // The OutOfMemoryError gets its own catch because the outer catch handles only
                // Exception.
                inputBuffer = ByteBuffer.allocateDirect(maxInputSize).order(ByteOrder.nativeOrder());
            } catch (OutOfMemoryError oom) {
                Log.d("SSZAudioFfmpegPlayer", "AudioReencodeUltraWorker input buffer too large:" + maxInputSize);
                if (listener != null) {
                    listener.onError();
                }
                return false;
            }

            ffmpeg = createDecoder(format, outputSampleRate, channels);
            if (ffmpeg == null) {
                if (listener != null) {
                    listener.onError();
                }
                return false;
            }

            // Example: stereo at 48000 Hz gives 2 * 2 * 48000 / 1000 = 192 bytes per ms, and the
            // sink gets 1024 * 192 = 196608, about one second of audio.
            bytesPerMs = 2 * channels * outputSampleRate / 1000;
            sink = new AudioTrackWriter(outputSampleRate, channels, 1024 * bytesPerMs);
            sink.play();

            return true;
        } catch (Exception e) {
            Log.d("SSZAudioFfmpegPlayer", "AudioReencodeUltraWorker setUp with Exception:" + e.getMessage());
            if (listener != null) {
                listener.onError();
            }
            return false;
        }
    }

    /**
     * Finished means the input ran out and the sink has played everything; while looping, inputEos
     * is reset, so this stays false.
     */
    @Override
    public boolean isFinished() {
        return inputEos && sink.isDrained();
    }

    @Override
    public void setLooping(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void setVolume(float volume) {
        if (sink != null) {
            sink.setVolume(volume);
        }
    }

    /**
     * Reads one sample per call while the sink holds under 128 ms; decoded frames reach the sink
     * through onAudioFrame.
     */
    @Override
    public void process() {
        //如果有音轨先填满音轨，音轨取了才继续解码
        if (sink.getPendingBytes() < 128 * bytesPerMs) {
            feedInput();
        }
        flushSink();
    }

    /**
     * Registers this worker for frame and format callbacks, and passes the csd-0 codec-specific
     * data when present before starting.
     */
    public final SZFfmpegAudio createDecoder(MediaFormat format, int sampleRate, int channelCount)
            throws IOException {
        String ext = mimeToExtension(format.getString(MediaFormat.KEY_MIME));
        if (TextUtils.isEmpty(ext)) return null;
        SZFfmpegAudio c = new SZFfmpegAudio(ext, sampleRate, channelCount);
        c.setCallback(this);
        ByteBuffer bb = format.getByteBuffer("csd-0");
        if (bb != null) {
            c.setInitialData(bb);
        }
        c.start();
        return c;
    }

    @Override
    public long getCurrentPosition() {
        return sink.getPresentationTimeUs();
    }

    /**
     * Queues the current sample unless its size is negative, then advances. When advance reports
     * the end, onInputEnd is called. With looping, the extractor seeks to the start and inputEos
     * is cleared again.
     */
    public final void feedInput() {
        if (!inputEos) {
            int size = extractor.readSampleData(inputBuffer, 0);
            long time = extractor.getSampleTime();
            if (size >= 0) {
                ffmpeg.queueInputBuffer(inputBuffer, 0, size, time, extractor.getSampleFlags());
            }
            if (!extractor.advance()) {
                inputEos = true;

                if (loop) {
                    extractor.seekTo(0, 0);
                    inputEos = false;
                }

                if (listener != null) {
                    listener.onInputEnd();
                }
            }
        }
    }

    public final void flushSink() {

        if (sink != null) {
            sink.writeToTrack();
        }
    }

    /**
     * Passes the decoder's output handle, size and timestamp straight to the sink; flags are
     * unused.
     */
    @Override
    public void onAudioFrame(long output, int size, long timestampUs, int flags) {
        sink.writeDirect(output, 0, size, timestampUs);
    }

    /**
     * Only logged: the sink keeps the rate and channels chosen in setUp.
     */
    @Override
    public void onAudioOutputFormatChange(int sampleRate, int channelCount) {
        Log.d("AUDIO_DEV", "AudioOutputFormatChange:" + sampleRate + " channelCount:" + channelCount);
    }

    /**
     * Releases the extractor, decoder and sink in that order; an exception skips the remaining
     * steps and is only logged.
     */
    @Override
    public void release() {
        try {
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
            if (ffmpeg != null) {
                ffmpeg.stop();
                ffmpeg.release();
                ffmpeg = null;
            }
            if (sink != null) {
                sink.stop();
                sink.release();
                sink = null;
            }
        } catch (Exception e) {
            Log.d("SSZAudioFfmpegPlayer", "AudioCopyWorker release error!");
        }
    }

    /**
     * Clears inputEos so reading resumes even after the end was reached.
     */
    @Override
    public void seekTo(long timeMs) {
        if (sink != null) {
            sink.flush();
        }
        if (extractor != null) {
            inputEos = false;
            extractor.seekTo(TimeUnit.MILLISECONDS.toMicros(timeMs), 0);
            if (listener != null) {
                listener.onSeek();
            }
        }
    }
}
