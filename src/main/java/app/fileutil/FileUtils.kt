package app.fileutil

import java.io.File

object FileUtils {
    /**
     * Bytes of a file, or of everything under a folder; 0 for a path that does not exist.
     */
    @JvmStatic
    fun getFileSize(file: File): Long {
        if (!file.isDirectory) return if (file.exists()) file.length() else 0L
        return file.listFiles()?.sumOf { getFileSize(it) } ?: 0L
    }

    /** Deletes the file at path, if there is one; a null or empty path does nothing. */
    @JvmStatic
    fun deleteFile(path: String?) {
        if (!path.isNullOrEmpty()) File(path).delete()
    }
}
