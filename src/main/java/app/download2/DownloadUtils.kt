/*
 * Streams an HTTP response body into a file through AtomicFile, so the target only changes once
 * the whole copy finishes. Returns the file's Uri, or null when the body is null or an I/O error
 * occurs.
 */
package app.download2

import android.net.Uri
import android.util.Log
import androidx.core.util.AtomicFile
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.ResponseBody

object DownloadUtils {

    @JvmStatic
    fun saveBodyToFile(body: ResponseBody?, path: String): Uri? {

        if (body == null) {
            return null
        }

        var `is`: InputStream? = null
        val atomicFile = AtomicFile(File(path))
        var os: FileOutputStream? = null

        try {
            val handle = ByteArray(4096)
            `is` = body.byteStream()
            os = atomicFile.startWrite()
            var read: Int
            while (`is`.read(handle).also { read = it } != -1) {
                os.write(handle, 0, read)
            }
            atomicFile.finishWrite(os)
            // Cleared after finishWrite so the finally block does not call failWrite on a stream
            // that is already committed.
            os = null
            return Uri.fromFile(atomicFile.baseFile)
        } catch (e: IOException) {
            Log.e("DownloadUtils", "download error", e)
        } finally {
            `is`?.close()
            if (os != null) {
                atomicFile.failWrite(os)
            }

        }
        return null
    }
}
