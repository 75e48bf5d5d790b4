/*
 * Gives each thread its own US-locale timestamp formatter, because SimpleDateFormat instances are
 * not thread-safe.
 */
package com.dalveren.foody.driver.vnchat.utils

import java.text.SimpleDateFormat
import java.util.Locale

internal class DateFormatThreadLocal : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue(): SimpleDateFormat {
        return SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
    }
}
