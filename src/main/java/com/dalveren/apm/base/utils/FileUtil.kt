/*
 * Static helpers that create, write, read, list, copy, delete and memory-map files and load a
 * native library. Most failures are logged through ApmLog and returned as null, false, an empty
 * string or -1 instead of thrown. Both writeFile overloads end in getFileBufferStream. That method
 * and the byte writeFile both lock the companion object, so writes through these helpers run one
 * at a time. A mapping from mmapFile keeps its file open until unmapFile is called.
 */
package com.dalveren.apm.base.utils

import android.text.TextUtils
import com.dalveren.apm.base.log.ApmLog
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Collections
import java.util.regex.Pattern

class FileUtil {

    /**
     * Pairs a mapping with the RandomAccessFile it came from, so unmapFile can release one and
     * then close the other.
     */
    class MmapFile(var filePath: String, var file: RandomAccessFile, var buffer: MappedByteBuffer)

    companion object {
        @JvmField
        val TAG = "FileUtil"

        /**
         * Releases the mapping by reflectively calling the static unmap of
         * sun.nio.ch.FileChannelImpl, then closes the file. Returns false for null input or when
         * any step throws; if unmap throws, the file stays open.
         */
        fun unmapFile(mmapFile: MmapFile?): Boolean {
            mmapFile ?: return false

            try {
                Class.forName("sun.nio.ch.FileChannelImpl")
                    .getDeclaredMethod("unmap", MappedByteBuffer::class.java)
                    .apply {
                        isAccessible = true
                    }
                    .invoke(null, mmapFile.buffer)
                mmapFile.file.close()
                return true
            } catch (e: Throwable) {
                ApmLog.e(TAG, "unmap file error.", e)
            }
            return false
        }

        /**
         * Mmap file
         *
         * @param fileStr file path
         * @param size mmap size
         */
        fun mmapFile(fileStr: String?, size: Long): MmapFile? {
            if (fileStr == null) {
                return null
            }

            try {
                val file = File(fileStr)
                val parent = file.parentFile
                // && binds tighter than ||, so this reads as (parent ready && file exists) ||
                // createNewFile().
                if ((parent.exists() || parent.mkdirs()) && file.exists() || file.createNewFile()) {
                    val randomFile = RandomAccessFile(fileStr, "rw")
                    val channel = randomFile.channel
                    // Maps size bytes starting at the current end of the file, so the mapping
                    // grows it: an existing 4096-byte file mapped with size 1024 becomes 5120
                    // bytes, and the buffer covers bytes 4096 to 5119.
                    val buffer = channel.map(FileChannel.MapMode.READ_WRITE, channel.size(), size)
                    return MmapFile(fileStr, randomFile, buffer)
                }
            } catch (e: java.lang.Exception) {
                ApmLog.e(TAG, "mmap file $fileStr error. ", e)
            }
            return null
        }

        /**
         * Overwrites dist; any exception, such as a missing origin, is logged and yields null.
         */
        fun copyFile(origin: File, dist: File): File? {
            var copyFile: File? = null
            try {
                copyFile = origin.copyTo(dist, true)
            } catch (e: Exception) {
                ApmLog.e(TAG, e)
            }
            return copyFile
        }

        fun createFile(path: String?, fileName: String?): Boolean {
            if (path != null && fileName != null) {
                return createFile(File(path, fileName).absolutePath)
            }
            return false
        }

        /**
         * Deletes children before their directory. When listFiles returns null the directory is
         * kept, and failed deletes are ignored.
         */
        fun deleteAllFilesOfDir(path: File?) {
            path ?: return
            if (!path.exists()) {
                return
            }
            if (path.isFile) {
                path.delete()
                return
            }
            val files: Array<File>? = path.listFiles()
            if (files != null) {
                val length: Int = files.size
                for (i in 0 until length) {
                    deleteAllFilesOfDir(files[i])
                }
                path.delete()
            }
        }

        /**
         * Creates missing parents and the file, then opens an 8 KB buffered stream that appends or
         * truncates per isAppend. The caller must close it; null means creation failed or an
         * IOException occurred.
         */
        @Synchronized
        fun getFileBufferStream(fileStr: String?, isAppend: Boolean): BufferedOutputStream? {
            if (fileStr == null) {
                return null
            }

            var bufferedOutputStream: BufferedOutputStream? = null
            try {
                val file = File(fileStr)

                val parent = file.parentFile
                val success = (parent.exists() || parent.mkdirs()) && file.exists() || file.createNewFile()
                if (success) {
                    bufferedOutputStream = BufferedOutputStream(FileOutputStream(fileStr, isAppend), 8192)
                }
            } catch (e: IOException) {
                ApmLog.e(TAG, "write file $fileStr error. ", e)
            }
            return bufferedOutputStream
        }

        /**
         * -1 marks a null file; a missing file gets File.lastModified's own 0.
         */
        fun getLastModifiedTime(file: File?): Long {
            file ?: return -1
            return file.lastModified()
        }

        /**
         * Returns null when filePath is null, missing or not a readable directory. An empty reg
         * keeps every entry. Otherwise reg must match the whole file name.
         */
        fun getFiles(filePath: String?, reg: String?): ArrayList<File>? {
            val file: File? = filePath?.let { File(it) }

            var array: ArrayList<File>? = null
            if (file != null && file.exists()) {
                val allFiles = file.listFiles() ?: return null
                array = ArrayList()
                if (TextUtils.isEmpty(reg)) {
                    Collections.addAll(array, *Arrays.copyOf(allFiles, allFiles.size))
                } else {
                    for (i in allFiles.indices) {
                        // reg is compiled again for each entry; an invalid pattern throws
                        // PatternSyntaxException out of this method.
                        if (reg != null && Pattern.matches(reg, allFiles[i].name)) {
                            array.add(allFiles[i])
                        }
                    }
                }
            }
            return array
        }

        fun loadLibrary(soPath: String): Boolean {
            // Returns false without loading when OsSystem.isX86CPU() is true or
            // AndroidVersion.isL() is false.
            if (OsSystem.isX86CPU() || !AndroidVersion.isL()) return false

            try {
                System.loadLibrary(soPath)
                return true
            } catch (e: Throwable) {
                ApmLog.e(TAG, e)
            }
            return false
        }

        /**
         * Returns "" for a null, missing or unreadable path. trim('\n') strips only newlines at
         * both ends, so "42\r\n" becomes "42\r".
         */
        fun readOutputFromFile(pathToFile: String?): String {
            if (pathToFile == null) {
                return ""
            }

            var result = ""
            val file = File(pathToFile)
            if (file.exists() && file.canRead()) {
                try {
                    result = StreamReader(file).read().trim('\n')
                } catch (e: FileNotFoundException) {
                    ApmLog.w(TAG, e.message + ": file " + pathToFile + " can not read, because FileNotFoundException")
                }
            }
            return result
        }

        fun readStream(inputStream: InputStream): String {
            return StreamReader(inputStream).read()
        }

        /**
         * Passes each UTF-8 line, without its terminator, to listener in order; a throw while
         * reading or from the listener is logged and stops the loop.
         */
        fun readStreamByLine(file: File?, listener: IStreamListener?) {
            if (file != null && listener != null && file.exists()) {
                try {
                    file.forEachLine {
                        listener.readLine(it)
                    }
                } catch (e: Throwable) {
                    ApmLog.e(TAG, e)
                }
            }
        }

        /**
         * A null text returns false without touching the file, unlike the byte overload.
         */
        fun writeFile(fileStr: String?, text: String?, isAppend: Boolean): Boolean {
            return if (text != null) writeFile(fileStr, text.toByteArray(Charsets.UTF_8), isAppend) else false
        }

        /**
         * An existing path, even a directory, returns true; otherwise parents are created and the
         * result is whether createNewFile made the file.
         */
        fun createFile(filePath: String?): Boolean {
            if (filePath == null) {
                return false
            }

            val file = File(filePath)
            return if (file.exists()) {
                true
            } else {
                var result = false
                try {
                    result = ((file.parentFile.exists()) || (file.parentFile.mkdirs())) && file.createNewFile()
                } catch (e: IOException) {
                    ApmLog.e(TAG, e)
                }
                result
            }
        }

        /**
         * off is used only when len is given. A null text still opens and flushes the stream, so
         * writeFile(path, null, false) empties an existing file and returns true.
         */
        @Synchronized
        fun writeFile(fileStr: String?, text: ByteArray?, isAppend: Boolean, off: Int = 0, len: Int? = null): Boolean {
            var success = true
            try {
                val fileBufferStream = getFileBufferStream(fileStr, isAppend)
                // The use block closes the stream after flushing, even when write throws.
                success = fileBufferStream != null
                fileBufferStream?.use {
                    if (text != null) {
                        if (len == null) {
                            it.write(text)
                        } else {
                            it.write(text, off, len)
                        }
                    }
                    it.flush()
                }
            } catch (e: IOException) {
                ApmLog.e(TAG, "write file $fileStr error. ", e)
                success = false
            }
            return success
        }
    }
}
