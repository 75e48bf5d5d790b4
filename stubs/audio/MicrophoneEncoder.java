package audio;

import android.content.Context;

import encoder.AudioEncoder;
import event.PushEventNotifier;
import media.config.AudioConfig;
import media.config.VideoConfig;

/**
 * Stand-in for the live-push engine's microphone source (a device, not rebuilt): it starts and
 * stops and keeps its config; it records no sound, so it hands no samples on.
 */
public class MicrophoneEncoder implements AudioEncoder {
    public final Context context;
    public final PushEventNotifier events;
    public AudioConfig audioConfig;
    public VideoConfig videoConfig;
    public AudioEncoderCallback callback;
    public boolean started;

    public MicrophoneEncoder(Context context, PushEventNotifier events, AudioConfig audioConfig) {
        this.context = context;
        this.events = events;
        this.audioConfig = audioConfig;
    }

    public void setCallback(AudioEncoderCallback callback) {
        this.callback = callback;
    }

    public void updateConfig(AudioConfig audioConfig, VideoConfig videoConfig) {
        this.audioConfig = audioConfig;
        this.videoConfig = videoConfig;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }
}
