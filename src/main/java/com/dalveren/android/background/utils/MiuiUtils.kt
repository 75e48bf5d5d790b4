package com.dalveren.android.background.utils

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import app.log3.LogManager

internal class MiuiUtils {

    companion object {

        private const val KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name"

        /**
         * Returns the version name of the MIUI ROM installed on the device if the device is
         * running MIUI.
         */
        val miuiVersionName: String?
            get() = this.getProp(KEY_MIUI_VERSION_NAME)

        /**
         * return system property by key.
         *
         * @param key system property key
         * @return property value.
         */
        private fun getProp(key: String): String? {
            var input: BufferedReader? = null
            try {
                // Starts a new getprop process on every read of miuiVersionName, because the value
                // is not cached.
                val p = Runtime.getRuntime().exec("getprop $key")
                input = BufferedReader(InputStreamReader(p.inputStream), 1024)
                // Only the first output line is returned, or null if the process prints nothing.
                val line = input.readLine()
                input.close()
                return line
            } catch (ioe: IOException) {
                LogManager.logInfo(TAG) { "getProp() >>> IOException while getting properties:$ioe" }
                return null
            } finally {
                // Closes again in case readLine threw before the explicit close.
                try {
                    input?.close()
                } catch (e: Throwable) {
                    // no-ops
                }
            }
        }

        private const val TAG = "MiuiUtils"
    }
}
