package app.level

/**
 * Both levels default to 0 and infos may be null.
 */
data class LevelInfos(
    @o9.c("currentLevel")
    var curLevel: Int = 0,
    @o9.c("activeLevel")
    var activeLevel: Int = 0,
    @o9.c("data")
    var infos: List<DetailInfo>? = null
) {
    override fun toString(): String {
        return "LevelInfos(curLevel=$curLevel, activeLevel=$activeLevel, infos=$infos)"
    }

}
