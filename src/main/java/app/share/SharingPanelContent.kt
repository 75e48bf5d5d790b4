package app.share

import com.google.gson.JsonElement

/**
 * What JS asks the sharing panel to offer, as JS sends it.
 */
data class SharingPanelContent(
    val sharingData: JsonElement?
)
