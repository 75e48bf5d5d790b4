package pipeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import encoder.AudioEncoder;
import event.PushEventNotifier;
import media.config.AudioConfig;
import media.config.VideoConfig;
import sample.EncodedSample;

/**
 * Stand-in for the live-push engine's video pipeline (a renderer, not rebuilt): while started it
 * hands each rendered picture's pixels (RGBA) to the callback as a video sample. It keeps the zoom
 * levels and the muted effects it is told; it draws none of them.
 */
public class VideoEncoder {
    public final Context context;
    public final PushEventNotifier events;
    public VideoConfig videoConfig;
    public AudioConfig audioConfig;
    public AudioEncoder.AudioEncoderCallback callback;
    public final Map<String, Boolean> muted = new HashMap<>();
    public float xScale;
    public float yScale;
    public float gain;
    public volatile boolean started;

    public VideoEncoder(Context context, PushEventNotifier events, VideoConfig videoConfig) {
        this.context = context;
        this.events = events;
        this.videoConfig = videoConfig;
    }

    public void setCallback(AudioEncoder.AudioEncoderCallback callback) {
        this.callback = callback;
    }

    public void updateConfig(AudioConfig audioConfig, VideoConfig videoConfig) {
        this.audioConfig = audioConfig;
        this.videoConfig = videoConfig;
    }

    public void setLevels(float xScale, float yScale, float gain) {
        this.xScale = xScale;
        this.yScale = yScale;
        this.gain = gain;
    }

    public void setMuted(String id, boolean mute) {
        muted.put(id, mute);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void onFrame(Bitmap picture, long timeUs) {
        AudioEncoder.AudioEncoderCallback current = callback;
        if (!started || current == null || picture == null) {
            return;
        }
        ByteBuffer pixels = ByteBuffer.allocateDirect(picture.getByteCount());
        picture.copyPixelsToBuffer(pixels);
        pixels.rewind();
        current.onPushStart(new EncodedSample(2, pixels, 0, pixels.capacity(), timeUs, PixelFormat.RGBA_8888));
    }
}
