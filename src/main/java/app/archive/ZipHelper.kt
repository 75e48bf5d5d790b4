/*
 * Writes a list of files and folders into one zip archive at the given path. zipFiles opens a
 * single ZipOutputStream and sends each folder to zipDirectory, which recurses and prefixes
 * entries with the folder path. Each plain file goes to zipFile, which stores it under its bare
 * name. Both helpers copy through a 4 KB buffer and flush after each entry. Once the stream is
 * open, copy failures are logged in debug builds and sent to GlobalErrorReporter instead of being
 * thrown.
 */
package app.archive

import android.util.Log
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipHelper {

    /**
     * 压缩文件
     */
    fun zipFiles(listFiles: List<File>, outputPath: String?) {
        // Opened outside the try, so a path that cannot be opened throws to the caller instead of
        // being reported.
        val zipOutputStream = ZipOutputStream(FileOutputStream(outputPath))
        // Errors are logged and reported instead of thrown; the stream is always closed
        try {
            try {
                // A failure that escapes a helper, such as putNextEntry rejecting a duplicate
                // entry name, lands in the catch below and skips every remaining file in the list.
                listFiles.forEach { file ->
                    if (file.isDirectory) {
                        zipDirectory(file, file.name, zipOutputStream)
                    } else {
                        zipFile(file, zipOutputStream)
                    }
                }
            } catch (e: Throwable) {
                if (AppContextHolder.isDebug()) {
                    Log.d("safelyUse", "block:${e.message}")
                }
                GlobalErrorReporter.report(e, "safelyUse block fail")
            }
        } finally {
            try {
                // Closing writes the zip's central directory; a failure here is only logged in
                // debug builds, never reported.
                zipOutputStream.close()
            } catch (e: Throwable) {
                if (AppContextHolder.isDebug()) {
                    Log.d("safelyUse", "close:${e.message}")
                }
            }
        }
    }

    /**
     * 压缩文件夹到zip文件中
     * @param file 文件夹对象
     * @param entryName zip条目路径
     * @param zipOutputStream 压缩文件输出流
     */
    private fun zipDirectory(file: File, entryName: String, zipOutputStream: ZipOutputStream) {
        // listFiles returns null for an unreadable folder, which is then skipped; an empty folder
        // adds no entry at all.
        val files = file.listFiles()
        files?.forEach { innerFile ->
            if (innerFile.isDirectory) {
                zipDirectory(innerFile, "$entryName${File.separator}${innerFile.name}", zipOutputStream)
            } else {
                val zipEntry = ZipEntry("$entryName${File.separator}${innerFile.name}")
                zipOutputStream.putNextEntry(zipEntry)
                val byteArray = ByteArray(1024 * 4)
                val inputStream = BufferedInputStream(FileInputStream(innerFile))
                try {
                    try {
                        var readLen: Int
                        // read returns -1 at end of file; a read or write error is reported here
                        // and the next sibling is still processed.
                        while (inputStream.read(byteArray).also { readLen = it } != -1) {
                            zipOutputStream.write(byteArray, 0, readLen)
                        }
                    } catch (e: Throwable) {
                        if (AppContextHolder.isDebug()) {
                            Log.d("safelyUse", "block:${e.message}")
                        }
                        GlobalErrorReporter.report(e, "safelyUse block fail")
                    }
                } finally {
                    try {
                        inputStream.close()
                    } catch (e: Throwable) {
                        if (AppContextHolder.isDebug()) {
                            Log.d("safelyUse", "close:${e.message}")
                        }
                    }
                }
                zipOutputStream.flush()
            }
        }
    }

    /**
     * 压缩文件到zip文件中
     * @param file 文件对象
     * @param zipOutputStream 压缩文件输出流
     */
    private fun zipFile(file: File, zipOutputStream: ZipOutputStream) {
        // Top-level files are stored under their bare name, with no parent folders.
        val zipEntry = ZipEntry(file.name)
        zipOutputStream.putNextEntry(zipEntry)
        val byteArray = ByteArray(1024 * 4)
        val inputStream = BufferedInputStream(FileInputStream(file))
        try {
            try {
                var readLen: Int
                while (inputStream.read(byteArray).also { readLen = it } != -1) {
                    zipOutputStream.write(byteArray, 0, readLen)
                }
            } catch (e: Throwable) {
                if (AppContextHolder.isDebug()) {
                    Log.d("safelyUse", "block:${e.message}")
                }
                GlobalErrorReporter.report(e, "safelyUse block fail")
            }
        } finally {
            try {
                inputStream.close()
            } catch (e: Throwable) {
                if (AppContextHolder.isDebug()) {
                    Log.d("safelyUse", "close:${e.message}")
                }
            }
        }
        // Flushes after each file; the next putNextEntry closes this entry.
        zipOutputStream.flush()
    }
}
