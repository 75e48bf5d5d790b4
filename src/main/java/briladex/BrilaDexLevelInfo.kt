package briladex

/**
 * The list is read from the JSON key data, and both levels default to zero.
 */
data class BrilaDexLevelInfo(
    @o9.c("currentLevel")
    val currentLevel: Long = 0,
    @o9.c("activeLevel")
    val activeLevel: Long = 0,
    @o9.c("data")
    val items: List<TierItemInfo> = emptyList()
)
