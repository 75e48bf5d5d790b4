/*
 * Gson model of a tier response: the current and active levels plus the list of tier items.
 */
package briladex

data class BrilaDexLevelInfo(
    @com.google.gson.annotations.SerializedName("currentLevel")
    val currentLevel: Long = 0,
    @com.google.gson.annotations.SerializedName("activeLevel")
    val activeLevel: Long = 0,
    @com.google.gson.annotations.SerializedName("data")
    val items: List<TierItemInfo> = emptyList()
)
