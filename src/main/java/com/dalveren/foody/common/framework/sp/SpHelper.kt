/*
 * Logs msg with the exception's message at debug level, only while isForeground is true; a null
 * exception is ignored.
 */
package com.dalveren.foody.common.framework.sp

import android.util.Log
import app.debug.AppContextHolder

class SpHelper {
    companion object {
        const val TAG = "SpHelper"

        @JvmStatic
        fun handleException(msg: String, exception: Exception?) {
            if (exception == null) {
                return
            }
            if (AppContextHolder.isForeground) {
                Log.d(TAG, "$msg:${exception.message}")
            }
        }
    }
}
