package com.dalveren.sz.ffmpeg;

import java.nio.ByteBuffer;

/**
 * Stand-in for the media SDK's FFmpeg PCM resampler (native, not in the project and served by no
 * registry; FfmpegLibrary answers that it is unavailable). Plain: initConvert fails, so callers
 * keep the decoder's PCM as it comes.
 */
public class FfmpegResample {

    /** Returns 0 when the converter is set up; here always -1 (no native library). */
    public int initConvert(int inSampleRate, int inChannels, int inFormat, int outSampleRate, int outChannels, int outFormat) {
        return FfmpegLibrary.isAvailable() ? 0 : -1;
    }

    /** Converted bytes written to out; none without the native library. */
    public int processResample(ByteBuffer in, int offset, int size, ByteBuffer out) {
        return 0;
    }

    public void release() {
    }
}
