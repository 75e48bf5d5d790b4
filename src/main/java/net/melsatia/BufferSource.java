/*
 * Supplies bytes on request: it reports an offset and fills a caller's buffer up to a size limit.
 */
package net.melsatia;

public interface BufferSource {

    int getOffset();

    /**
     * 从buffer中读指定长度
     */
    void read(byte[] buffer, int maxSize);

}
