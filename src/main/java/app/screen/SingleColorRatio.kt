/*
 * Holds one colour-ratio measurement: duration, top swatch ratio, swatch count and image size.
 */
package app.screen

data class SingleColorRatio(
    val duration: Long,
    val mainColorRatio: Double,//所有ColorSwatch里ratio（占比）最高的那个
    val colorCount: Int, //所有ColorSwatch的个数
    val imgWidth: Int,
    val imgHeight: Int
)
