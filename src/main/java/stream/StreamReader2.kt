/*
 * Reads bytes into a buffer the caller supplies and returns an Int; being Closeable, it must be
 * closed after use.
 */
package stream

import java.io.Closeable

interface StreamReader2 : Closeable {
    @Throws(Exception::class)
    fun read(bytes: ByteArray): Int
}
