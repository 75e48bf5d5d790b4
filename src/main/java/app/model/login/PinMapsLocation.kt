/*
 * Nullable location sample; cTime alone defaults to 0 instead of null, and only the last five
 * fields are mutable.
 */
package app.model.login

data class PinMapsLocation(
    val longitude: Double? = null,
    val latitude: Double? = null,
    val speed: Float? = null,
    var head: Float? = null,
    var accuracy: Float? = null,
    var provider: Int? = null,
    var cTime: Long? = 0,
    var altitude: Double? = null
)
