/*
 * Declares how named events are reported, with or without an attached long value; the event name
 * may be null.
 */
package app.events2

interface EventReporter {
    fun recordTimedEvent(eventName: String?, value: Long)
    fun recordEvent(eventName: String?)
}
