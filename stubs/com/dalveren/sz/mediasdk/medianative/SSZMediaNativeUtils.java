package com.dalveren.sz.mediasdk.medianative;

import java.nio.ByteBuffer;

/**
 * Stand-in for the media SDK's native buffer helpers (JNI, not in the project and served by no
 * registry). The NV21 to I420 conversion is done in Java; a copy from a native address can't be
 * made in a JVM, and nothing here hands one out (the FFmpeg stand-ins never call back).
 */
public final class SSZMediaNativeUtils {
    private SSZMediaNativeUtils() {
    }

    /**
     * NV21 (Y plane, then V and U interleaved) from src's start into dst as I420 (Y, U, V planes),
     * for a frame of the given two sides.
     */
    public static void directByteBufferToI420(ByteBuffer src, ByteBuffer dst, int height, int width) {
        int ySize = width * height;
        int quarter = ySize / 4;
        for (int i = 0; i < ySize; i++) {
            dst.put(i, src.get(i));
        }
        for (int i = 0; i < quarter; i++) {
            dst.put(ySize + quarter + i, src.get(ySize + 2 * i));
            dst.put(ySize + i, src.get(ySize + 2 * i + 1));
        }
    }

    public static void directAddressCopy(ByteBuffer dst, int offset, long address, int size) {
        throw new UnsupportedOperationException("no native memory in this host");
    }
}
