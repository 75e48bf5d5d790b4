package com.dalveren.android.base.common

import java.text.SimpleDateFormat

/**
 * Gives each thread its own lazily created 24-hour hour-and-minute SimpleDateFormat.
 */
class TimeOnlyFormatHolder : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue(): SimpleDateFormat {
        return SimpleDateFormat("HH:mm")
    }
}
