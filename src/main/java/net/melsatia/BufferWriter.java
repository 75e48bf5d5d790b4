/*
 * Writes its data into a caller's buffer at an offset and reports a length.
 */
package net.melsatia;

public interface BufferWriter {

    /**
     * 写入的具体数据
     */
    void write(byte[] buffer, int offset);

    int getLength();
}
