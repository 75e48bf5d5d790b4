package com.dalveren.foody.driver.global.utils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The date-time formats of the VN chat: the server's time strings are read with the primary,
 * secondary and fallback formats in turn (uiutil.DateConverter), and a date is shown in the
 * default format. One formatter per thread, since SimpleDateFormat is not thread-safe.
 */
class FdDateTimeFormat {

    companion object {
        private const val PATTERN_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS"
        private const val PATTERN_SECONDS = "yyyy-MM-dd HH:mm:ss"
        private const val PATTERN_DATE = "yyyy-MM-dd"

        private val primary = formatOf(PATTERN_MILLIS)
        private val secondary = formatOf(PATTERN_SECONDS)
        private val fallback = formatOf(PATTERN_DATE)
        private val messageTime = formatOf("HH:mm dd/MM/yyyy")

        private fun formatOf(pattern: String): ThreadLocal<SimpleDateFormat> =
            ThreadLocal.withInitial { SimpleDateFormat(pattern, Locale.US) }

        @JvmStatic
        fun primaryFormat(): ThreadLocal<SimpleDateFormat> = primary

        @JvmStatic
        fun secondaryFormat(): ThreadLocal<SimpleDateFormat> = secondary

        @JvmStatic
        fun fallbackFormat(): ThreadLocal<SimpleDateFormat> = fallback

        /** Dates only, so two times of one day format the same. */
        @JvmStatic
        fun getDefaultFormat(): ThreadLocal<SimpleDateFormat> = fallback

        /** How a chat message's time is shown. */
        @JvmStatic
        fun messageTimeFormat(): ThreadLocal<SimpleDateFormat> = messageTime

        /** The pattern a locally made message's time is written in; the read formats parse it back. */
        @JvmStatic
        fun getMessageTimePattern(): String = PATTERN_SECONDS
    }
}
