/*
 * Reads and writes whole UTF-8 text files, named by the caller, in the app-private "httpdns"
 * directory, using the context held by the HttpDNS singleton. One read-write lock per instance
 * lets several reads run together while a write runs alone. So a reader on the same instance does
 * not see a write half done. Both methods give up quietly when no context is available.
 */
package app.httpdns2

import android.content.Context
import android.text.TextUtils
import com.dalveren.httpdns.HttpDNS
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.locks.ReentrantReadWriteLock

internal class HttpDnsFileCache {
    private val lock = ReentrantReadWriteLock()
    /**
     * Returns the file's text, or null when there is no context, the file is absent, or any
     * exception occurs while reading. Read errors are not logged.
     */
    fun readCache(fileName: String): String? {
        val context: Context = HttpDNS.getInstance().context ?: return null
        var result: String? = null
        var inputStream: FileInputStream? = null
        lock.readLock().lock()
        try {
            val file = File(context.getDir("httpdns", Context.MODE_PRIVATE), fileName)
            if (file.exists()) {
                inputStream = FileInputStream(file)
                // The buffer is sized from available(), and the file is taken in a single read
                // call.
                val b = ByteArray(inputStream.available())
                inputStream.read(b)
                result = String(b, Charsets.UTF_8)
            }
        } catch (e: Exception) {
        } finally {
            lock.readLock().unlock()
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: Exception) {
                }
            }
        }
        return result
    }

    fun writeCache(content: String?, fileName: String) {
        // Null or empty content returns before the file is opened, so this method never truncates
        // an existing file to empty.
        if (TextUtils.isEmpty(content)) {
            return
        }
        val context: Context = HttpDNS.getInstance().context ?: return
        lock.writeLock().lock()
        var outputStream: FileOutputStream? = null
        try {
            val file = File(context.getDir("httpdns", Context.MODE_PRIVATE), fileName)
            // Opened without append, so any previous content of the file is replaced.
            outputStream = FileOutputStream(file)
            outputStream.write(content!!.toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
            HttpDnsLog.error("FileUtils", "save cache:" + e.localizedMessage)
        } finally {
            lock.writeLock().unlock()
            try {
                outputStream?.close()
            } catch (e: Exception) {
            }
        }
    }
}
