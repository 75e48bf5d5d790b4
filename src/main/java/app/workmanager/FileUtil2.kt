/*
 * Helpers for timestamped picture names, the cache directory, and human-readable byte sizes.
 */
package app.workmanager

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtil2 {
    /**
     * Builds a name like "Picture_" plus the current time to the millisecond, with ".jpg" only
     * when extension is true.
     */
    fun createPictureName(extension: Boolean = true): String {
        val picturePrefix = "Picture_"
        val stringBuilder = StringBuilder(picturePrefix)
        val format = "yyyyMMddHHmmssSSS"
        val dateFormat = SimpleDateFormat(format, Locale.US)
        val utcTime = dateFormat.format(Date())
        stringBuilder.append(utcTime)
        if (extension) {
            stringBuilder.append(".jpg")
        }
        return stringBuilder.toString()
    }

    fun getStorageDir(context: Context): File {
        // Falls back to internal cache when external cache is unavailable.
        return context.externalCacheDir ?: context.cacheDir
    }

    fun formatFileSize(bytes: Long, si: Boolean): String {
        val unit = if (si) 1000 else 1024
        if (bytes < unit) return "$bytes B"
        // The exponent picks the unit prefix: 1536 bytes with si=false gives
        // log(1536)/log(1024)≈1.06, so exp=1, prefix "Ki" and "1.5 KiB".
        val exp = (Math.log(bytes.toDouble()) / Math.log(unit.toDouble())).toInt()
        val pre: String = "${(if (si) "kMGTPE" else "KMGTPE")[exp - 1]}${if (si) "" else "i"}"
        return String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(unit.toDouble(), exp.toDouble()), pre)
    }
}
