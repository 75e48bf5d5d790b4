/*
 * Copies a DriverIncomeDayData and adds display fields derived from its date as parsed through
 * IncomeExtensions: a short month name, the day-of-month text and the day of week.
 */
package income

import com.dalveren.foody.driver.income.IncomeExtensions
import com.dalveren.foody.driver.income.business.DriverIncomeDayData
import java.text.DateFormatSymbols
import java.util.Calendar

class DayIncomeExt(source: DriverIncomeDayData) : DriverIncomeDayData(
    date = source.date,
    totalIncome = source.totalIncome,
    shippingIncome = source.shippingIncome,
    tipsIncome = source.tipsIncome,
    incentiveIncome = source.incentiveIncome,
    completedOrderNum = source.completedOrderNum,
    parkingIncome = source.parkingIncome,
    holidayIncome = source.holidayIncome,
    lateNightIncome = source.lateNightIncome,
    badWeatherIncome = source.badWeatherIncome
) {
    /**
     * Declared first because the properties below read it; when parsing gives null, all three stay
     * null.
     */
    val calendarDate = with(IncomeExtensions) { parseDate() }

    val label = ""

    /**
     * Date.month is zero-based, so a March date gives index 2, which maps to the default locale's
     * short name, such as Mar.
     */
    val monthName = calendarDate?.run { DateFormatSymbols().shortMonths.getOrNull(month) }
    val dayText = calendarDate?.date?.toString()
    val dayOfWeek = calendarDate?.let { day ->
        Calendar.getInstance().run {
            time = day
            get(Calendar.DAY_OF_WEEK)
        }
    }
}
