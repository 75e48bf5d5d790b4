/*
 * Single-method predicate deciding whether a TrackingEvent2 is accepted; usable as a lambda.
 */
package app.callback3

import app.tracking.event.TrackingEvent2

fun interface Filter {
    fun accept(event: TrackingEvent2): Boolean
}
