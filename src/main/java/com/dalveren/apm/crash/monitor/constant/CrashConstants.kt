/*
 * Shared constants for the crash monitor: report file names, separator strings, crash type labels,
 * encoding and date format, and two lists that group file names.
 */
package com.dalveren.apm.crash.monitor.constant

object CrashConstants {

    const val REPORTFILE_EXTENSION = "stacktrace"

    const val CONFIGURATION_FILE = "configuration.txt"

    const val MEDIA_FILE = "media.txt"

    const val DEVICE_INFO_FILE = "device.txt"
    const val STACKTRACE_FILE = "stacktrace.txt"
    const val THREAD_FILE = "thread.txt"
    const val RESOURCE_FILE = "resource.txt"
    const val LOGCAT_FILE = "logcat.txt"
    const val DROPBOX_FILE = "dropbox.txt"
    const val DISPLAY_FILE = "display.txt"
    const val LOOPER_FILE = "looper.txt"


    const val NOT_AVAILABLE = "N/A"

    /**
     * 1000 * 60 gives 60,000 milliseconds, which is one minute.
     */
    const val MIN_INTERVAL = (1000 * 60).toLong()

    const val COMMA = ","
    const val DOT = "."
    const val COLON = ":"
    const val LEFT_CURLY_BRACKET = "{"
    const val RIGHT_CURLY_BRACKET = "}"
    const val LEFT_PARENTHESIS = "("
    const val RIGHT_PARENTHESIS = ")"
    const val UNDERLINE = "_"
    const val QUOTE = "\""
    /**
     * This is the two characters backslash and n, not a newline character.
     */
    const val LINE_BREAK = "\\n"

    const val LABEL = "_M"

    const val DEFAULT_CERTIFICATE_TYPE = "X.509"

    const val ANR_TYPE = "ANR"
    const val JAVA_TYPE = "JAVA"
    const val NATIVE_TYPE = "NATIVE"
    const val NONE_TYPE = "NONE"

    const val UTF8 = "UTF-8"
    const val DATE_TIME_FORMAT_STRING = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"

    const val EXTRA_PATH = "extra/"
    const val EXTRA_ZIP = "extra.zip"
    const val MAPS_FILE = "maps.txt"
    const val PTHREAD_FILE = "pthread.txt"
    const val FD_FILE = "fd.txt"

    /**
     * Five of the report file names are listed here. STACKTRACE_FILE, DROPBOX_FILE, DISPLAY_FILE,
     * MEDIA_FILE and CONFIGURATION_FILE are not among them.
     */
    val COMMON_FILES = listOf(
        DEVICE_INFO_FILE,
        THREAD_FILE,
        RESOURCE_FILE,
        LOGCAT_FILE,
        LOOPER_FILE
    )

    val EXTRA_FILES = listOf(
        FD_FILE,
        MAPS_FILE,
        PTHREAD_FILE
    )

}
