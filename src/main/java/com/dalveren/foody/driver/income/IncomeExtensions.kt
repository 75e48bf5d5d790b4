/*
 * Helpers that turn daily income records into week groups, padded day lists and chart data for an
 * income summary screen. Dates travel as yyyy-MM-dd strings. They are compared as text, and when
 * needed they are parsed with a per-thread SimpleDateFormat from getDateFormat. groupByWeek
 * buckets days by week number, sorts each bucket ascending and orders the buckets by their first
 * date. toChartData pads one week to seven days through fillDaysOfWeek before adding each day to a
 * ChartAdapter. Blank or unparsable dates are skipped, or they make a helper return null or its
 * input unchanged.
 */
package com.dalveren.foody.driver.income

import android.content.Context
import android.text.format.DateFormat
import chart.ChartAdapter
import chart.ChartItemData
import com.dalveren.foody.driver.income.business.DriverIncomeDayData
import com.dalveren.foody.driver.setting.LanguageManager
import income.DayIncomeExt
import income.WeekDataExt
import app.driver.income.DriverIncomeDayDataFactory
import app.log3.LogManager.logFatal
import app.log3.LogManager.logInfo
import app.renreren.activity.TimeUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object IncomeExtensions {
    private const val TAG = "IncomeExtensions"
    private const val YYYY_MM_DD = "yyyy-MM-dd"
    private const val DD_MM_YYYY_HH_MM = "dd-MM-yyyy HH:mm"
    private const val DEFAULT_INCOME_VALUE = "0"

    /**
     * Orders week groups by the date of their first day, ascending, and puts groups with no days
     * last.
     */
    private val groupDateComparator = Comparator { a: WeekDataExt, b: WeekDataExt ->
        compareGroupsByDate(a, b)
    }

    /**
     * Builds a chart adapter with one item per day of this week, padded to seven days by
     * fillDaysOfWeek; when fillDaysOfWeek returns null the adapter is returned with no items.
     */
    fun WeekDataExt.toChartData(context: Context): ChartAdapter {
        val adapter = ChartAdapter(context)

        dayExts.fillDaysOfWeek()?.let {
            it.forEach {
                val dow = it.dayOfWeek
                val calendarDate = it.calendarDate
                // A missing income becomes "0" and a missing order count becomes 0, so padded
                // empty days still yield an item.
                val totalIncome: String = it.totalIncome ?: DEFAULT_INCOME_VALUE
                val totalCompletedOrders: Int = it.completedOrderNum ?: 0

                adapter.addItem(ChartItemData(
                    calendarDate,
                    dow,
                    totalIncome,
                    totalCompletedOrders
                ))
            }
        }

        return adapter
    }

    /**
     * Matches by date string only; a blank selected date never matches, even against an entry
     * whose date is also blank.
     */
    fun IncomeSummaryViewModel.isSelectedDay(dayExt: DayIncomeExt?): Boolean {
        dayExt ?: return false
        return selectedDay.value?.date
            .let { !it.isNullOrBlank() && it == dayExt.date }
    }

    /**
     * A week counts as selected only when both its dateRange and dayRange equal those of the
     * current selection; no selection gives false.
     */
    fun IncomeSummaryViewModel.isSelectedWeek(week: WeekDataExt?): Boolean {
        week ?: return false
        return selectedWeek.value?.let { selected ->
            selected.dateRange == week.dateRange &&
                    selected.dayRange == week.dayRange
        } ?: false
    }

    /**
     * Fill in days not included in the dataset: every day between the earliest
     * and the latest date that has no entry gets an empty one.
     */
    fun List<DayIncomeExt>.fillMissingDays(): List<DayIncomeExt> {
        // The dates are compared as yyyy-MM-dd text, where text order equals date order, so
        // finding min and max needs no parsing.
        val filledDays = this
            .mapNotNull { it.date.takeIf { !it.isNullOrBlank() } }
        val maxDate = filledDays.maxOrNull()
        val minDate = filledDays.minOrNull()

        // With no dates, or all dates equal, there is no gap to fill and the input is returned as
        // is.
        if (maxDate == null || minDate == null || minDate == maxDate) {
            return this
        }

        val dateFormat = getDateFormat()
        val minD: Date = runCatching { dateFormat.parse(minDate) }.getOrNull()
            ?: return this
        val maxD: Date = runCatching { dateFormat.parse(maxDate) }.getOrNull()
            ?: return this

        val res = mutableListOf<DayIncomeExt>().apply {
            addAll(this@fillMissingDays)
        }
        val calendar = Calendar.getInstance(LanguageManager.getLocale())
        calendar.time = minD // min date

        // Walks day by day from the earliest date up to, but not including, the latest. For
        // example, entries for days 3 and 6 of a month add empty entries for days 4 and 5. New
        // entries are appended after the originals, so the result is not in date order.
        while (calendar.time.before(maxD)) {
            // FORMATTED DATE
            val fd: String = dateFormat.format(calendar.time)
            // Checks the original list rather than res, so each missing day is added once.
            if (none { it.date == fd }) {
                val item = DayIncomeExt(DriverIncomeDayDataFactory.createEmptyDayData(fd))
                res.add(item)
            }
            calendar.add(Calendar.DATE, 1)
        }

        return res.toList()
    }

    /**
     * Returns the Monday-to-Sunday week that contains the earliest date, using existing entries
     * where the date matches and empty ones elsewhere, sorted ascending. Entries outside that week
     * are left out, and it returns null on empty input, no dates or a parse failure.
     */
    fun List<DayIncomeExt>.fillDaysOfWeek(): List<DayIncomeExt>? {
        if (this.isEmpty())
            return null

        val minDate = this
            .mapNotNull { it.date }
            .minOrNull()

        if (minDate.isNullOrBlank())
            return null

        val dateFormat = getDateFormat()
        val d: Date = try {
            dateFormat.parse(minDate)
        } catch (e: ParseException) {
            logInfo(TAG) { "fillDaysOfWeek() >>> ParseException while parse[$minDate]\n$e" }
            null
        } ?: return null
        val calendar: Calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar.time = d

        val res = mutableListOf<DayIncomeExt>()

        // If the earliest entry is a Wednesday, the loop visits Wednesday through Sunday and then
        // wraps to Monday and Tuesday of the same week.
        for (i in 0..6) {
            val fd: String = DateFormat.format(YYYY_MM_DD, calendar).toString() // formatted date

            val found = this
                .firstOrNull { !fd.isNullOrBlank() && it.date.equals(fd) }

            if (found != null) {
                res.add(found)
            } else {
                // CREATE EMPTY DATA
                val item = DayIncomeExt(
                    DriverIncomeDayDataFactory
                        .createEmptyDayData(fd)
                )
                res.add(item)
            }
            // Rolls within the same week, so all seven days of the week are covered
            calendar.roll(Calendar.DAY_OF_WEEK, 1)
        }

        // The roll visits days out of calendar order, so sorting by date string restores
        // Monday-first order.
        return res.sortedWith(AscendingDateComparator())
    }

    /**
     * Buckets days by week of year, with Monday as the first day, keyed by the week number alone.
     * A positive weekCount keeps only that many of the latest weeks, so 5 weeks with weekCount 2
     * yield the last 2; zero or a negative value keeps all of them.
     */
    fun groupByWeek(dayExts: List<DayIncomeExt>?, weekCount: Int = 0): List<WeekDataExt>? {
        if (dayExts == null || dayExts.isEmpty()) {
            return null
        }

        val cal: Calendar = Calendar.getInstance()
        cal.firstDayOfWeek = Calendar.MONDAY
        val dateFormat = getDateFormat()

        // Days whose week cannot be determined are grouped under -1 and dropped
        val grouped: MutableMap<Int, MutableList<DayIncomeExt>> = mutableMapOf()
        dayExts.forEach {
            // weekOfYear sets the shared cal to this day's date on each call, so one Calendar
            // serves the whole loop.
            val key = it.weekOfYear(dateFormat, cal)
            val group: MutableList<DayIncomeExt> = grouped.getOrPut(key) { mutableListOf() }
            group.add(it)
        }
        grouped.remove(-1)

        val result = grouped.map { (groupKey: Int, groupDays: List<DayIncomeExt>) ->
            WeekDataExt(groupDays.sortByDate(descending = false))
        }.sortedWith(groupDateComparator)

        return when {
            weekCount > 0 -> {
                result.takeLast(when {
                    weekCount > 0 -> weekCount
                    else -> Int.MAX_VALUE
                }
            )}
            else -> result
        }
    }

    fun List<DayIncomeExt>.sortByDate(descending: Boolean): List<DayIncomeExt> {
        return when {
            descending -> sortedWith(DescendingDateComparator())
            else -> sortedWith(AscendingDateOrderComparator())
        }
    }

    /**
     * Totals incomes as whole numbers: null or non-integer values such as "12.5" count as 0, so
     * "120", null and "30" give "150".
     */
    fun List<DayIncomeExt>.sumTotalIncome(): String {
        return this
            .map { it.totalIncome }
            .map { it?.toLongOrNull() ?: 0L }
            .sum()
            .toString()
    }

    /**
     * Parses the date of this entry, or returns null when it is blank or invalid.
     */
    fun DriverIncomeDayData.parseDate(): Date? {
        val d: String? = this.date
        return when {
            d.isNullOrBlank() -> null
            else -> getDateFormat()
                .runCatching { parse(d) }
                .getOrNull()
            // DriverIncomeDayData.Date format yyyy-MM-dd
        }
    }

    /**
     * compareValues puts a null date before any non-null one.
     */
    private class AscendingDateComparator : Comparator<DayIncomeExt> {
        override fun compare(a: DayIncomeExt, b: DayIncomeExt): Int {
            return compareValues(a.date, b.date)
        }
    }

    private class DescendingDateComparator : Comparator<DayIncomeExt> {
        override fun compare(a: DayIncomeExt, b: DayIncomeExt): Int {
            return compareValues(b.date, a.date)
        }
    }

    private class AscendingDateOrderComparator : Comparator<DayIncomeExt> {
        override fun compare(a: DayIncomeExt, b: DayIncomeExt): Int {
            return compareValues(a.date, b.date)
        }
    }

    /**
     * Compares the first-day date strings as text; an empty group compares as greater, so it sorts
     * after non-empty ones.
     */
    private fun compareGroupsByDate(a: WeekDataExt, b: WeekDataExt): Int {
        val dateA = a.dayExts.firstOrNull()?.date ?: return 1
        val dateB = b.dayExts.firstOrNull()?.date ?: return -1
        return when {
            (dateA.compareTo(dateB) <= 0) && (dateA.compareTo(dateB) < 0) -> -1
            (dateA.compareTo(dateB) <= 0) && (dateA.compareTo(dateB) == 0) -> 0
            else -> 1
        }
    }

    // SimpleDateFormat is not thread-safe, so every thread keeps its own instances
    private val threadLocalDateFormat = ThreadLocal<SimpleDateFormat>()
    private val threadLocalDateTimeFormat = ThreadLocal<SimpleDateFormat>()

    /**
     * Each thread creates its format on first use, with the LanguageManager locale at that moment,
     * and keeps it from then on.
     */
    private fun getDateFormat(): SimpleDateFormat =
        threadLocalDateFormat.get() ?: SimpleDateFormat(YYYY_MM_DD, LanguageManager.getLocale()).also {
            threadLocalDateFormat
                .set(it)
        }

    /**
     * Uses the same per-thread caching as getDateFormat, but formats day-month-year with time in
     * the user's time zone from TimeUtils; getDateFormat keeps the default time zone.
     */
    fun getDateTimeFormat(): SimpleDateFormat =
        threadLocalDateTimeFormat.get() ?: SimpleDateFormat(
            DD_MM_YYYY_HH_MM, LanguageManager.getLocale()).apply {
            timeZone = TimeUtils.getUserTimeZone()
            threadLocalDateTimeFormat
                .set(this)
        }

    /**
     * Formats an epoch-millisecond time as yyyy-MM-dd after shifting it by offsetDays, so an
     * offset of -1 gives the previous day; returns null if the shift throws.
     */
    fun msToDateString(timeMs: Long, offsetDays: Int = 0): String? {
        val calendar = Calendar.getInstance(LanguageManager.getLocale())
        calendar.timeInMillis = timeMs

        if (offsetDays != 0) {
            try {
                calendar.add(Calendar.DATE, offsetDays)
            } catch (e: ArrayIndexOutOfBoundsException) {
                logInfo(TAG) { "msToDateString() >>> ArrayIndexOutOfBoundsException while setting offset:$e" }
                return null
            }
        }

        return DateFormat.format(YYYY_MM_DD, calendar).toString()
    }

    /**
     * An entry has content when its label is not blank.
     */
    fun DayIncomeExt.hasContent(): Boolean {
        return label.isNotBlank()
    }

    /**
     * Returns the week number of this entry's date, or -1 when the date is blank, cannot be parsed
     * or the field lookup throws.
     */
    private fun DayIncomeExt.weekOfYear(dateFormat: SimpleDateFormat, cal: Calendar): Int {
        if (this.date.isNullOrBlank())
            return -1

        // Overwrites the caller's cal with this date, so the get below reads this day's week.
        cal.time = try {
            dateFormat.parse(this.date) ?: run {
                logFatal(TAG) {
                    "weekOfYear() >>> fail parsing string[${this.date}] to date"
                }
                return -1
            }
        } catch (e: ParseException) {
            logInfo(TAG) { "weekOfYear() >>> ParseException while parsing[${this.date}]:$e" }
            return -1
        }

        return try {
            cal.get(Calendar.WEEK_OF_YEAR)
        } catch (e: ArrayIndexOutOfBoundsException) {
            logInfo(TAG) { "weekOfYear() >>> ArrayIndexOutOfBoundsException while getting week of year:$e" }
            -1
        }
    }
}
