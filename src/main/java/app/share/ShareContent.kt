package app.share

import com.google.gson.JsonElement

/**
 * What JS asks to share: the app to share through and the data it takes, as JS sends them.
 */
data class ShareContent(
    val sharingAppID: String?,
    val sharingData: JsonElement?
)
