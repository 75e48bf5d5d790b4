package app.notification4

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats the create times of notifications and benefit orders (seconds since the epoch) as the
 * list rows show them, e.g. "15/12/2026 03:26".
 */
class TimeFormatter private constructor() {

    // SimpleDateFormat is not thread-safe, so each thread keeps its own.
    private val dateTimeFormat = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
    }

    fun formatTime(timeSeconds: Int): String = dateTimeFormat.get()!!.format(Date(timeSeconds * 1000L))

    companion object {
        val instance = TimeFormatter()
    }
}
