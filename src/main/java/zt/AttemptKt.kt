/*
 * Stores the retry attempt count on any track request and returns the same request, allowing
 * chaining.
 */
package zt

fun <T : TrackRequestBase> T.withAttempt(attempt: Int): T {
    this.attempt = attempt
    return this
}
