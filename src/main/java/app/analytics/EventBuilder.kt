/*
 * Declares operation(), which AnalyticsEvent's init block calls on its builder.
 */
package app.analytics

class EventBuilder {
    fun operation(): String {
        throw NullPointerException()
    }
}
