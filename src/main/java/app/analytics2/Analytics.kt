/*
 * App-wide object offering event tracking with optional properties and a flush call.
 */
package app.analytics2

object Analytics {
    fun trackEvent(
        eventName: String,
        properties: Map<String, Any>? = null
    ) {
    }

    fun flush() {}
}
