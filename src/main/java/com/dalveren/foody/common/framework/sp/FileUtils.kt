/*
 * Stream helpers that close without throwing and that force file data to storage.
 */
package com.dalveren.foody.common.framework.sp

import android.util.Log
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import java.io.Closeable
import java.io.FileOutputStream

class FileUtils {
    companion object {
        const val TAG = "FileUtils"

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (t: Throwable) {
                // eat
            }
        }

        @JvmStatic
        fun sync(stream: FileOutputStream?): Boolean {
            if (stream != null) {
                try {
                    stream.fd.sync()
                    return true
                } catch (t: Throwable) {
                    if (AppContextHolder.isForeground) {
                        Log.d("safelyUse", "block:" + t.message)
                    }
                    GlobalErrorReporter.report(t, "safelyUse block fail")
                    return false
                } finally {
                    try {
                        stream.close()
                    } catch (in2: Throwable) {
                        if (AppContextHolder.isForeground) {
                            Log.d("safelyUse", "close:" + in2.message)
                        }
                    }
                }
            }

            return false
        }

    }
}
