package app.level

/**
 * Current and active level plus per-level entries; JSON keys "currentLevel" and "data" map to
 * curLevel and infos.
 */
data class LevelInfos(
    @com.google.gson.annotations.SerializedName("currentLevel")
    var curLevel: Int = 0,
    @com.google.gson.annotations.SerializedName("activeLevel")
    var activeLevel: Int = 0,
    @com.google.gson.annotations.SerializedName("data")
    var infos: List<DetailInfo>? = null
) {
    /**
     * Prints fields under their Kotlin names, not the JSON keys.
     */
    override fun toString(): String {
        return "LevelInfos(curLevel=$curLevel, activeLevel=$activeLevel, infos=$infos)"
    }

}
