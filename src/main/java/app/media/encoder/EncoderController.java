/*
 * Owns one audio and one video encoder that share a TrackWriter and a StatusListener, and feeds
 * them the caller's frames. start brings up audio and then video and counts as started only when
 * both succeed; a video failure releases audio again. encodeAudio and encodeVideo first restart an
 * encoder whose pending flag is set, and after a failed encode restart it with its software path
 * tried first. stop releases both and clears started.
 */
package app.media.encoder;

import android.util.Log;

import media.config.AudioConfig;
import media.config.VideoConfig;

import sample.EncodedSample;

import codec.StatusListener;

public class EncoderController {

    public AudioEncoder audioEncoder;
    public VideoEncoder videoEncoder;
    public StatusListener listener;
    public boolean started = false;
    /**
     * volatile so a restart request set on another thread is seen by the encoding thread; the flag
     * is cleared after the restart attempt whatever its result.
     */
    public volatile boolean audioPending = false;
    public volatile boolean videoPending = false;

    public void setup(VideoConfig videoConfig, AudioConfig audioConfig, TrackWriter trackWriter, StatusListener listener) {
        audioEncoder = new AudioEncoder(audioConfig, trackWriter, listener);
        videoEncoder = new VideoEncoder(videoConfig, trackWriter, listener);
    }

    /**
     * Does nothing until start succeeded. A pending restart keeps the current back end, while a
     * failed encode restarts with finish(true), native path first; the failed frame is not
     * retried.
     */
    public void encodeAudio(EncodedSample audioFrame) {
        if (started && audioEncoder != null) {
            if (audioPending) {
                if (audioEncoder.finish(false)) {
                    if (listener != null) {
                        listener.onEncoderRestarted(0);
                    }
                } else if (listener != null) {
                    listener.onEncoderRestartFailed(0);
                }
                audioPending = false;
            }
            if (!audioEncoder.encode(audioFrame)) {
                audioEncoder.finish(true);
                if (listener != null) {
                    listener.onEncodeFailed(0);
                }
            }
        }
    }

    /**
     * Same flow as encodeAudio: stop(false) restarts in the current mode, stop(true) restarts with
     * rotation 0 so software is tried first.
     */
    public void encodeVideo(EncodedSample videoFrame) {
        if (started && videoEncoder != null) {
            if (videoPending) {
                if (videoEncoder.stop(false)) {
                    listener.onEncoderRestarted(1);
                } else if (listener != null) {
                    listener.onEncoderRestartFailed(1);
                }
                videoPending = false;
            }
            if (!videoEncoder.encodeFrame(videoFrame)) {
                videoEncoder.stop(true);
                if (listener != null) {
                    listener.onEncodeFailed(1);
                }
            }
        }
    }

    /**
     * Returns true at once if already started. markStart runs just before video start so frame
     * timestamps count from this moment.
     */
    public boolean start() {
        if (!started){
            audioEncoder.flush();
            boolean success = audioEncoder.start();
            Log.d("VIVIEN", "audio start:" + success);

            if (!success){
                started = success;
            }else {
                videoEncoder.markStart();
                success = videoEncoder.start();
                Log.d("VIVIEN","video start:" + success);
                if (!success) {
                    // Keeps the two encoders off together when video cannot start.
                    audioEncoder.releaseCodec();
                }
                started = success;
            }
        }
        return started;
    }

    public void stop() {
        if (audioEncoder != null) {
            audioEncoder.releaseCodec();
        }
        if (videoEncoder != null) {
            videoEncoder.release();
        }
        started = false;
    }

    /**
     * Only swaps config objects; each encoder reads them on its next encode or restart, for
     * example one triggered by the pending flags.
     */
    public void updateConfig(AudioConfig audioConfig, VideoConfig videoConfig) {
        if (audioEncoder != null) {
            audioEncoder.setConfig(audioConfig);
        }
        if (videoEncoder != null) {
            videoEncoder.setConfig(videoConfig);
        }
    }


    public static class Builder {
        public AudioConfig audioConfig;
        public VideoConfig videoConfig;
        public StatusListener listener;
        public TrackWriter trackWriter;

        public EncoderController.Builder audioConfig(AudioConfig config) {
            audioConfig = config;
            return this;
        }

        public EncoderController.Builder videoConfig(VideoConfig config) {
            videoConfig = config;
            return this;
        }

        public EncoderController.Builder listener(StatusListener listener) {
            this.listener = listener;
            return this;
        }

        public EncoderController.Builder trackWriter(TrackWriter trackWriter) {
            this.trackWriter = trackWriter;
            return this;
        }

        public EncoderController build() {
            EncoderController encoder = new EncoderController();
            // The listener is kept on the controller for restart and failure events and also
            // passed to both encoders for creation events.
            encoder.listener = this.listener;
            encoder.setup(videoConfig, audioConfig, trackWriter, listener);
            return encoder;
        }
    }
}
