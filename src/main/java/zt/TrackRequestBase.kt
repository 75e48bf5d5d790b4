/*
 * Base for track requests whose attempt count is kept out of Gson serialization.
 */
package zt

open class TrackRequestBase {
    @Transient
    var attempt: Int = 0
}
