/*
 * Declares JNI bindings for a software AAC audio encoder and a software video encoder, loading
 * three native libraries before any of them can be called. Both encoders work through long
 * handles: aacOpen returns the handle that aacSoftEncode, aacSoftEncodeDirectBuffer and aacClose
 * take, and initJniVideoContext returns the job handle that the configure, open, encode, flush and
 * close calls take. The two frame-encoding methods for video are static synchronized, so calls to
 * them are serialized on the class lock across all jobs.
 */
package com.dalveren.sz.videoutils;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class SSZEncoderUtils {
    static {
        // Loaded in this order, before any native method of the class can run.
        System.loadLibrary("ffmpegsz");
        System.loadLibrary("openh264");
        System.loadLibrary("sszenc");
    }

    //=============AAC编码 START============
    public static native long aacOpen(int inSamples, int channels, int bitrate);

    /**
     * The output is written to outBuff and described through the MediaCodec.BufferInfo; the
     * DirectBuffer variant takes its input as a ByteBuffer instead of a byte array.
     */
    public static native int aacSoftEncode(long enc, MediaCodec.BufferInfo info, ByteBuffer outBuff, byte[] inData, int inSize, int sliceIndex, long pts);

    public static native int aacSoftEncodeDirectBuffer(long enc, MediaCodec.BufferInfo info, ByteBuffer outBuff, ByteBuffer inData, int inSize, int sliceIndex, long pts);


    public static native void aacClose(long enc);
    //=============AAC编码 END============

    public static native void setEncoderResetParam(long job, int videoLongSide, int videoShortSide, int fps);

    public static native void setEncoderResetBitrate(long job, int isIncrease);
    //ssz soft encoder
    public static native long initJniVideoContext();

    public static native long initJniVideoContext(int openLog);

    public static native void setEncoderConfig(long job, int width, int height, int frameRate, int lTCTargetBitrate, int profile, int level, int gopSize, String preBuf);

    public static native boolean openSoftEncoder(long job);

    /**
     * Static synchronized, so two encoder jobs cannot run this or softEncodeDirectBuffer at the
     * same time.
     */
    public static synchronized native int softEncode(long job, MediaCodec.BufferInfo info, ByteBuffer outBuffer, byte[] inputYUV, int inputTextureId, long timeOut, int preProcess, int rotate, int width, int height, boolean DEBUG, int videoFormat);

    public static synchronized native int softEncodeDirectBuffer(long job, MediaCodec.BufferInfo info, ByteBuffer outBuffer, ByteBuffer inputYUV, int inputTextureId, long timeOut, int preProcess, int rotate, int width, int height, boolean DEBUG, int videoFormat);

    public static native void closeSoftEncoder(long job);

    public static native void delayedCloseSoftEncoder(long job);

    public static native boolean delayedFrames(long job);

    /**
     * Together with delayedFrames and delayedCloseSoftEncoder, this is used to pull frames still
     * held by the encoder after input ends, using the same BufferInfo and output buffer contract
     * as softEncode.
     */
    public static native int delayedSoftEncode(long job, MediaCodec.BufferInfo info, ByteBuffer outBuffer);

    public static native void closeJniVideoContext(long job);

}
