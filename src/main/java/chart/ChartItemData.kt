/*
 * One chart point: its date, weekday, amount as text and order count.
 */
package chart

import java.util.Date

data class ChartItemData(
    val date: Date?,
    val dayOfWeek: Int?,
    val money: String,
    val orderCount: Int,
    var hasData: Boolean = true
)
