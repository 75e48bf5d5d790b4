/*
 * Serves as the FIS reader that FileChecker.createIO builds: it reads a file through a
 * BufferedInputStream over a FileInputStream. The constructor opens the file and throws if it
 * cannot.
 */
package com.dalveren.android.base.common.checker

import app.log3.LogManager
import stream.StreamReader2
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

internal class FisIO @Throws(
    FileNotFoundException::class,
    SecurityException::class,
    IllegalArgumentException::class
) constructor(file: File) : StreamReader2 {
    val fileInput = FileInputStream(file)
    private val buffered = BufferedInputStream(fileInput)

    @Throws(IOException::class)
    override fun close() {
        fileInput.close()
        buffered.close()

        LogManager.logDebug(FisIO::class.java.simpleName) { "close() >>> " }
    }

    @Throws(IOException::class)
    override fun read(byteArray: ByteArray): Int {
        // read data when FileInputStream is remaining.
        if (buffered.available() <= 0) return -1

        // Returns the number of bytes copied into byteArray, at most its size.
        return buffered.read(byteArray)
    }
}
