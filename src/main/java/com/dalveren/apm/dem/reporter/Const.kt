/*
 * Holds the string tags that DemReporter passes to each record's convertCommon and to the
 * UploaderUnit URL builders, one tag per report kind, plus two version strings.
 */
package com.dalveren.apm.dem.reporter

object Const {

    const val CRASH_TAG = "android-crash"
    const val MEMORY_LEAK_TAG = "android-leak"
    const val MEMORY_CEILING_TAG = "android-ceiling"

    const val IO_TAG = "android-io"
    const val SQLITE_TAG = "android-sqlite"

    const val FPS_TAG = "android-fps"
    const val BLOCK_TAG = "android-block"
    const val STARTUP_TAG = "android-startup"
    const val ACTIVITY_TAG = "android-activity"

    const val HTTP_TAG = "android-http"
    const val TCP_TAG = "android-tcp"
    const val CONFIG_MONITOR = "config-monitor"

    const val APP_LOG_KEY_VERSION = "k1"
    const val ALGORITHM_VERSION = "v1"

    const val LOG_TAG = "app-log"
}
