/*
 * Receives data as a byte array together with a length value.
 */
package net.melsatia;

/**
 * 使用字节数组进行数据传输的回调。
 */
public interface ByteCallback {

    void onData(byte[] data, int length);
}
