/*
 * Single-method callback handed one TrackingEvent2 at a time; usable as a lambda.
 */
package app.callback3

import app.tracking.event.TrackingEvent2

fun interface Listener {
    fun onEvent(event: TrackingEvent2)
}
