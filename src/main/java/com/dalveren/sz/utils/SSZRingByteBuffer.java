/*
 * Wraps a natively allocated fixed-size byte ring behind a Java ByteBuffer whose handle lives in
 * mNativeContext. Writes, consumption and clearing run in native code; afterwards the Java
 * buffer's position and limit are copied from the position and limit fields, which no Java code
 * here assigns. Once release has set byteBuffer to null, clear does nothing, and consumer, write
 * and writeDirect return -1.
 */
package com.dalveren.sz.utils;

import androidx.annotation.Keep;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@Keep
public class SSZRingByteBuffer {
    static {
        System.loadLibrary("sszutils");
    }

    public ByteBuffer byteBuffer;
    public long mNativeContext;
    public int position;
    public int limit;
    public final int maxSize;

    /**
     * Allocates the native buffer at construction; maxSize is kept so that getDataSize can be
     * derived from the free space.
     */
    public SSZRingByteBuffer(int maxSize) {
        this.maxSize = maxSize;
        byteBuffer = nativeNewDisposableByteBuffer(maxSize);
    }

    public void clear() {
        if (byteBuffer != null) {
            nativeClear();
            ((Buffer) byteBuffer).position(position);
            ((Buffer) byteBuffer).limit(limit);
        }
    }

    public int consumer(int length) {
        if (byteBuffer != null) {
            int position = nativeConsumeData(length);
            // A non-positive native result leaves the Java position untouched but is still
            // returned to the caller.
            if (position > 0) {
                ((Buffer) byteBuffer).position(position);
            }
            return position;
        } else {
            return -1;
        }
    }

    @Override
    public void finalize() {
        release();
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public int getDataSize() {
        // Used bytes are capacity minus free bytes; for example, maxSize 1024 with 1000 free gives
        // 24.
        return maxSize - nativeGetFreeSpace();
    }

    public int getFreeSpace() {
        return nativeGetFreeSpace();
    }

    public void release() {
        // The native memory is freed first, then the field is nulled so that later calls take
        // their -1 or no-op branches.
        nativeFree();
        byteBuffer = null;
    }

    public int write(ByteBuffer buffer, int offset, int sizetowrite) {
        if (byteBuffer != null) {
            int length = nativeWrite(buffer, offset, sizetowrite);
            ((Buffer) byteBuffer).position(position);
            ((Buffer) byteBuffer).limit(limit);
            return length;
        } else {
            return -1;
        }
    }

    public int writeDirect(long buffer, int offset, int sizetowrite) {
        if (byteBuffer != null) {
            int length = nativeWriteDirect(buffer, offset, sizetowrite);
            ((Buffer) byteBuffer).position(position);
            ((Buffer) byteBuffer).limit(limit);
            return length;
        } else {
            return -1;
        }
    }

    private native int nativeConsumeData (int length);

    private native int nativeWrite(ByteBuffer buffer, int offset, int sizetowrite);
    private native int nativeWriteDirect(long buffer, int offset, int sizetowrite);

    private native ByteBuffer nativeNewDisposableByteBuffer (int maxsize);
    private native void nativeFree ();
    private native void nativeClear ();

    private native int nativeGetFreeSpace();

}
