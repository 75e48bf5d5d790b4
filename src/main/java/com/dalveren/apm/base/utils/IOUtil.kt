package com.dalveren.apm.base.utils

import java.io.Closeable
import java.io.IOException

object IOUtil {

    /** Closes [closeable] if there is one, ignoring a failure to close. */
    @JvmStatic
    fun safeClose(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            // nothing to do: the stream is given up either way
        }
    }
}
