/*
 * Serves as the RAF reader that FileChecker.createIO builds: it reads a file through a read-only
 * RandomAccessFile. The constructor throws if the file cannot be opened.
 */
package com.dalveren.android.base.common.checker

import app.log3.LogManager
import stream.StreamReader2
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile

internal class RafIO @Throws(
    IllegalArgumentException::class,
    FileNotFoundException::class,
    SecurityException::class
) constructor(file: File) : StreamReader2 {
    val raf = RandomAccessFile(file, "r")

    @Throws(IOException::class)
    override fun close() {
        raf.close()

        LogManager.logDebug(RafIO::class.java.simpleName) { "close() >>> " }
    }

    @Throws(IOException::class)
    override fun read(byteArray: ByteArray) = raf.read(byteArray)
}
