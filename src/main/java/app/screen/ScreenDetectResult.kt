/*
 * Holds the outcome of one screen colour check. The blank, detectData and hasError fields are
 * mutable; the others are fixed at construction.
 */
package app.screen

/**
 * isBlank：是否全屏单一颜色
 * mainColorRatio：所有swatch中，population占比最高的那个swatch，是图片的主色调
 * detectTime：检测截图所用的时间
 */
data class ScreenDetectResult(
    var blank: Boolean,
    val mainColorRatio: Double,
    val swatchCount: Int,
    val detectTime: Long,
    var detectData: String,
    var hasError: Boolean
) {
    /**
     * The printed label is ScreenDetectCallback rather than the class name, and it replaces the
     * data-class default.
     */
    override fun toString(): String {
        return "ScreenDetectCallback(isBlank=$blank, mainColorRatio=$mainColorRatio" +
                ", swatchCount=$swatchCount, detectTime=$detectTime, detectData=" +
                "$detectData, hasError=$hasError)"
    }
}
