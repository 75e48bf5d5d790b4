/*
 * Writes existing files into one output file, either as a zip archive with one entry per file at
 * best compression or as a gzip stream of their bytes in list order. zipFileList and zipFiles both
 * turn their input into a list of absolute paths and pass it to zipFilePathList, which does all
 * the writing. zipFileList can then delete the sources. Failures while opening, writing or closing
 * come back as false.
 */
package com.dalveren.apm.base.utils

import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.Deflater
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtil {
    const val TAG = "ZipUtil"

    /**
     * 将多个文件压缩到 outputPath
     */
    @JvmName("zipFileList")
    fun zipFileList(list: List<File>, outputPath: String, isGzip: Boolean = false, isDeleteSource: Boolean = false): Boolean {
        // Files that no longer exist are dropped here, and zipFilePathList checks each path again
        // before reading it.
        val zipped = zipFilePathList(list.filter { it.exists() }.map { it.absolutePath }, outputPath, isGzip)
        // The sources are deleted only when zipping returns true.
        // Delete failures are ignored.
        if (isDeleteSource && zipped) {
            try {
                list.forEach {
                    if (it.exists()) {
                        it.delete()
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
        }
        return zipped
    }

    /**
     * 将多个文件压缩到 outputPath
     */
    @JvmName("zipFilePathList")
    fun zipFilePathList(list: List<String>, outputPath: String, isGzip: Boolean = false): Boolean {
        return try {
            // Failing to open the output file returns false; write and close errors are
            // caught below and also make the result false.
            var written = true
            // FileOutputStream creates or truncates the file at outputPath. The buffered stream is
            // closed through os in the finally block.
            BufferedOutputStream(FileOutputStream(File(outputPath))).let { bos ->
                val os = if (isGzip) GZIPOutputStream(bos) else ZipOutputStream(bos)
                // errors while writing or closing are logged and make the result false
                try {
                    // Paths that are missing at this point are skipped without notice, so the
                    // output can hold fewer files than the list.
                    list.filter { File(it).exists() }.forEach { filename ->
                        val file = File(filename)
                        if (isGzip.not() && os is ZipOutputStream) {
                            // Each entry is named by the file name alone, without its folder. Two
                            // paths with the same name make putNextEntry throw, which the catch
                            // below turns into false.
                            val zipEntry = ZipEntry(file.name)
                            os.putNextEntry(zipEntry)
                            os.setLevel(Deflater.BEST_COMPRESSION)
                        }
                        // Copies with a 20 * 1024 = 20480 byte buffer. In gzip mode the files'
                        // bytes follow one another with no boundary between them.
                        file.inputStream().use { it.copyTo(os, 20 * 1024) }
                        os.flush()
                        if (isGzip.not() && os is ZipOutputStream) {
                            os.closeEntry()
                        }
                    }
                } catch (e: Throwable) {
                    written = false
                    // The error is only logged at DEBUG level or above and is otherwise swallowed.
                    if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                        ApmLog.d("safelyUse", e.message.toString())
                    }
                } finally {
                    try {
                        // Closing writes the zip directory or gzip trailer, so a failure here also
                        // leaves an incomplete output.
                        os.close()
                    } catch (e: Throwable) {
                        written = false
                        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                            ApmLog.d("safelyUse", e.message.toString())
                        }
                    }
                }
            }
            // True only if neither copying nor closing threw.
            written
        } catch (e: IOException) {
            ApmLog.e(TAG, "outputPath: $outputPath", e)
            false
        }
    }

    /**
     * Takes only regular files directly inside dir, skipping subfolders and names that start with
     * a dot. listFiles returns null for a missing path or a non-folder, and that gives false.
     */
    fun zipFiles(dir: String, outputPath: String, isGzip: Boolean = false): Boolean {
        // 得到所有文件列表
        val files = File(dir).listFiles()?.asSequence()?.filter {
            it.isFile
        }?.filter {
            !it.name.startsWith(".")
        }?.map {
            it.absolutePath
        }?.toList()
        if (files != null) {
            return zipFilePathList(files, outputPath, isGzip)
        }
        return false
    }
}
