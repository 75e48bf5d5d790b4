/*
 * Gson model of one tier item; the JSON key levelTitle fills level and title fills levelName, with
 * empty strings as defaults.
 */
package briladex

data class TierItemInfo(
    @com.google.gson.annotations.SerializedName("highLightedImageUrl")
    val highLightedImageUrl: String = "",
    @com.google.gson.annotations.SerializedName("normalImageUrl")
    val normalImageUrl: String = "",
    @com.google.gson.annotations.SerializedName("levelTitle")
    val level: String = "",
    @com.google.gson.annotations.SerializedName("title")
    val levelName: String = "",
    @com.google.gson.annotations.SerializedName("tips")
    val tip: String = "",
)
