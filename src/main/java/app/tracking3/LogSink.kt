/*
 * Destination for prioritized log output, taking either a numeric value or a text message.
 */
package app.tracking3

interface LogSink {

    fun logValue(priority: Int, value: Long)

    fun logMessage(priority: Int, msg: String)
}
