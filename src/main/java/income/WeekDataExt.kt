/*
 * Groups a week's DayIncomeExt entries and derives a total income through IncomeExtensions, a
 * completed-order count, and month and day range labels taken from the first and last entries.
 */
package income

import com.dalveren.foody.driver.income.IncomeExtensions
import kotlin.math.max

data class WeekDataExt(
    val dayExts: List<DayIncomeExt>
) {
    val weekSummary = with(IncomeExtensions) { dayExts.sumTotalIncome() }
    /**
     * Null or negative counts add nothing: 3, null and -1 sum to 3.
     */
    val totalCompletedOrders = dayExts.sumBy { max(0, it.completedOrderNum ?: 0) }

    val dateRange = dayExts.run {
        val atBegin = firstOrNull()
        val atEnd = lastOrNull()

        if (atBegin != null && atEnd != null) {
            // A first entry in March and a last in April give Mar - Apr; equal names collapse to
            // one, so a one-day list shows only its own month.
            if (atBegin.monthName != atEnd.monthName) "${atBegin.monthName} - ${atEnd.monthName}"
            else atBegin.monthName ?: ""
        } else if (atBegin != null) atBegin.monthName ?: ""
        else if (atEnd != null) atEnd.monthName ?: ""
        else ""
    }

    val dayRange = dayExts.run {
        val atBegin = firstOrNull()
        val atEnd = lastOrNull()

        if (atBegin != null && atEnd != null) {
            if (atBegin.dayText != atEnd.dayText) "${atBegin.dayText} - ${atEnd.dayText}"
            else atBegin.dayText ?: ""
        } else if (atBegin != null) atBegin.dayText ?: ""
        else if (atEnd != null) atEnd.dayText ?: ""
        else ""
    }
}
