/*
 * Gson envelope for the popups response: a status code, a message and an optional
 * AnnouncementContent payload.
 */
package app.announcement

data class AnnouncementResp(
    @com.google.gson.annotations.SerializedName("code")
    val code: Int = 0,
    @com.google.gson.annotations.SerializedName("msg")
    val msg: String = "",
    @com.google.gson.annotations.SerializedName("data")
    val data: AnnouncementContent? = null
)
