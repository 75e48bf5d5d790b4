package com.dalveren.sz.ffmpeg;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stand-in for the media SDK's FFmpeg software audio decoder (native, not in the project and
 * served by no registry; FfmpegLibrary answers that it is unavailable). Plain: it takes the
 * stream's setup, and start fails as an unopened decoder does, so its callers fall back to their
 * MediaCodec paths.
 */
public class SZFfmpegAudio {
    public final String extension;
    public final int sampleRate;
    public final int channelCount;
    private ISZFfmpegAuidoCallback callback;

    public SZFfmpegAudio(String extension, int sampleRate, int channelCount) {
        this.extension = extension;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    public void setCallback(ISZFfmpegAuidoCallback callback) {
        this.callback = callback;
    }

    public void setInitialData(ByteBuffer csd0) {
    }

    public void start() throws IOException {
        if (!FfmpegLibrary.isAvailable()) {
            throw new IOException("FFmpeg audio decoder unavailable: " + extension);
        }
    }

    public void queueInputBuffer(ByteBuffer buffer, int offset, int size, long presentationTimeUs, int flags) {
    }

    public void stop() {
    }

    public void release() {
        callback = null;
    }

    public interface ISZFfmpegAuidoCallback {
        void onAudioFrame(long pcmBufferAddress, int sampleCount, long presentationTimeUs, int bufferSize);

        void onAudioOutputFormatChange(int sampleRate, int channelCount);
    }
}
