/*
 * Gives each thread its own SimpleDateFormat for the pattern in the default locale, since
 * SimpleDateFormat is not thread-safe. The format helpers all go through fetch.
 */
package com.dalveren.apm.filecache.service.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateFormatHolder(private val pattern: String): ThreadLocal<SimpleDateFormat>() {

    override fun initialValue(): SimpleDateFormat {
        return SimpleDateFormat(pattern, Locale.getDefault())
    }

    fun fetch(): SimpleDateFormat {
        // initialValue creates this thread's formatter on its first get.
        return get()!!
    }

    fun format(time: Long): String {
        return fetch().format(Date(time))
    }

    fun format(date: Date): String {
        return fetch().format(date)
    }

    fun current() : String {
        return fetch().format(Date())
    }
}
