/*
 * Position-based queries a chart uses to get items, labels, amounts and relative bar heights.
 */
package chart

interface ChartDataSource {

    fun getCount(): Int

    fun getItem(position: Int): ChartItemData?

    fun getDateLabel(position: Int): String?

    fun getAmountText(position: Int, showSymbol: Boolean): String?

    fun getLabel(position: Int): String?

    fun getBarRatios(): List<Float>?

}
