package briladex

/**
 * Property names differ from the JSON keys: levelTitle maps to level, and title maps to levelName.
 */
data class TierItemInfo(
    @o9.c("highLightedImageUrl")
    val highLightedImageUrl: String = "",
    @o9.c("normalImageUrl")
    val normalImageUrl: String = "",
    @o9.c("levelTitle")
    val level: String = "",
    @o9.c("title")
    val levelName: String = "",
    @o9.c("tips")
    val tip: String = "",
)
