package com.dalveren.sz.ffmpeg;

/**
 * Stand-in for the media SDK's FFmpeg library loader (a native library, not in the project and
 * served by no registry). The native code can't be loaded in a JVM, so it is never available and
 * the callers take their MediaCodec paths.
 */
public final class FfmpegLibrary {
    private FfmpegLibrary() {
    }

    public static boolean isAvailable() {
        return false;
    }
}
