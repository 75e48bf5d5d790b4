package app.level

/**
 * The three titles and URLs default to empty strings, while currentTitle defaults to null.
 */
data class DetailInfo(
    @o9.c("highLightedImageUrl")
    var highLightedImageUrl: String = "",
    @o9.c("normalImageUrl")
    var normalImageUrl: String = "",
    @o9.c("levelTitle")
    var levelTitle: String = "",
    @o9.c("currentTitle")
    var currentTitle:String? = null
)
