package app.tracking3

import app.maps.LogSink as TrackerLogSink

/**
 * Bridges the tracker's log sink interface to this package's LogSink by checking each priority
 * before forwarding.
 */
class LogAdapter(val delegate: LogSink): TrackerLogSink {
    override fun logValue(priority: Int, value: Long) {
        // The elvis return leaves the method before the delegate is reached, for example for
        // priority 5.
        delegate.logValue(toPriority(priority) ?: return, value)
    }

    override fun logMessage(priority: Int, msg: String) {
        delegate.logMessage(toPriority(priority) ?: return, msg)
    }

    // Only the priorities 1 to 4 are forwarded; anything else is dropped
    fun toPriority(priority: Int) = when (priority) {
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        else -> null
    }
}
