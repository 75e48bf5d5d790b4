package app.delivery.core.util

import android.text.SpannableString
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * The older app's log buffer that its log screen shows: all lines, and the HTTP and push lines
 * apart, each read and changed under [lock]; [listeners] are the screens showing it.
 */
object LogBuffer {

    /** A log line: its id, its level (Android's, 5 a warning, 6 an error) and its text. */
    open class LogEntry(val id: Long, val level: Int, text: CharSequence) : SpannableString(text)

    val lock = ReentrantReadWriteLock()
    val allLogs = ArrayList<LogEntry>()
    val httpLogs = ArrayList<LogEntry>()
    val pushLogs = ArrayList<LogEntry>()
    val listeners = CopyOnWriteArrayList<Any>()
}
