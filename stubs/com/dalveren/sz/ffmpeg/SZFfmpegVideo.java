package com.dalveren.sz.ffmpeg;

import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Stand-in for the media SDK's FFmpeg software video decoder (native, not in the project and
 * served by no registry; FfmpegLibrary answers that it is unavailable). Plain: it takes the
 * stream's setup and its input, decodes nothing and so never calls back.
 */
public class SZFfmpegVideo {
    public final String codecName;
    public final Surface surface;
    private ISZFfmpegVideoCallback callback;

    public SZFfmpegVideo(String codecName, Surface surface) {
        this.codecName = codecName;
        this.surface = surface;
    }

    public void setCallback(ISZFfmpegVideoCallback callback) {
        this.callback = callback;
    }

    public void setInitialData(ByteBuffer csd0, ByteBuffer csd1) {
    }

    public void start() {
    }

    public void queueInputBuffer(ByteBuffer buffer, int offset, int size, long presentationTimeUs, int flags) {
    }

    public void flush() {
    }

    public void release() {
        callback = null;
    }

    public interface ISZFfmpegVideoCallback {
        void onVideoOutputFormatChange(int width, int height);

        void onRenderDone(long presentationMs);
    }
}
