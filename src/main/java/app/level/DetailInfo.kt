package app.level

/**
 * Level display entry parsed from JSON; image URLs and level title default to empty strings, while
 * currentTitle is the only nullable field.
 */
data class DetailInfo(
    @com.google.gson.annotations.SerializedName("highLightedImageUrl")
    var highLightedImageUrl: String = "",
    @com.google.gson.annotations.SerializedName("normalImageUrl")
    var normalImageUrl: String = "",
    @com.google.gson.annotations.SerializedName("levelTitle")
    var levelTitle: String = "",
    @com.google.gson.annotations.SerializedName("currentTitle")
    var currentTitle:String? = null
)
