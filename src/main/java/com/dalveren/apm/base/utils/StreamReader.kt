/*
 * Reads a whole input stream as UTF-8 text, either to end of stream or, when a timeout in
 * milliseconds is set, until a deadline taken from SystemClock.elapsedRealtime. The text can then
 * be narrowed to lines that pass a filter and cut to the last limit lines. The setters return
 * this, so a caller can chain them before read(). Both reading paths close the stream when they
 * finish.
 */
package com.dalveren.apm.base.utils

import android.os.SystemClock
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.text.Charsets

class StreamReader(
    private val inputStream: InputStream,
    var limit: Int = NO_LIMIT,
    var timeout: Int = INDEFINITE,
    var filter: ((String) -> Boolean)? = null
) {
    constructor(filename: String) : this(File(filename))
    /**
     * The stream is opened here, so a missing file throws at construction rather than in read().
     */
    constructor(file: File) : this(FileInputStream(file))

    private fun readFully(): String {
        return BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192).use {
            it.readText()
        }
    }

    /**
     * Stops when the buffer is full, the deadline passes or the stream ends. Each read asks for
     * what available() reports, and for at least one byte.
     */
    private fun readUntil(input: InputStream, buffer: ByteArray, until: Long): Int {
        var offset = 0
        // The deadline is checked only between reads, so a read that blocks waiting for data can
        // run past it.
        while (until > SystemClock.elapsedRealtime() && offset < buffer.size) {
            val read =
                input.read(
                    buffer, offset,
                    minOf(inputStream.available(), buffer.size - offset).coerceAtLeast(1)
                )
            if (read == -1) break
            offset += read
        }

        return offset
    }

    private fun readWithTimeout(): String {
        // The deadline is fixed once, so every readUntil pass shares one budget; a timeout of 500
        // gives all passes 500 ms in total.
        val until = SystemClock.elapsedRealtime() + timeout
        return inputStream.use { input ->
            val stream = ByteArrayOutputStream()
            val buffer = ByteArray(8192)
            while (true) {
                val read = readUntil(input, buffer, until)
                // Nothing more was read before the deadline or the end of the stream
                if (read <= 0) break
                stream.write(buffer, 0, read)
            }
            // ByteArrayOutputStream.toString() decodes with the platform default charset.
            return@use stream.toString()
        }
    }

    fun read(): String {
        val s = when (timeout) {
            INDEFINITE -> readFully()
            else -> readWithTimeout()
        }
        val f = filter
        if (f != null) {
            // Filtering runs before trimming, so limit counts only matching lines: lines a, b, c
            // with limit 2 and a filter that drops c give "a\nb". Rejoining with "\n" turns "\r\n"
            // endings into "\n".
            return s.split("\\r?\\n".toRegex()).filter { f(it) }.let {
                if (limit != -1) it.takeLast(limit) else it
            }.joinToString("\n")
        }
        return if (limit != NO_LIMIT) {
            // A trailing newline leaves an empty last element that counts toward limit: "a\nb\n"
            // with limit 2 gives "b\n".
            s.split("\\r?\\n".toRegex()).takeLast(limit).joinToString("\n")
        } else s
    }

    fun setFilter(filter: ((String) -> Boolean)?): StreamReader {
        this.filter = filter
        return this
    }

    fun setLimit(limit: Int): StreamReader {
        this.limit = limit
        return this
    }

    fun setTimeout(timeout: Int): StreamReader {
        this.timeout = timeout
        return this
    }

    companion object {
        /**
         * read() compares timeout and limit against these -1 sentinels to choose untimed reading
         * and no trimming.
         */
        const val INDEFINITE = -1
        const val NO_LIMIT = -1
    }
}
