/*
 * Shows a date as year, month and day wheels, each a NumberPickerView, limited to an inclusive
 * range that defaults to 1901-01-01 through 2100-12-31. selectedCalendar holds the current date.
 * refreshPickers clamps it into the range, rebuilds the label tables and then sets each wheel's
 * bounds, labels and value. The month and day bounds narrow only when the selected year (and
 * month) sit on a range end. Wheel moves arrive through onValueChange, which builds a Calendar
 * from the wheel values, clamps it, refreshes the dependent wheels and reports it to
 * datePickerListener. The confirm button hands the wheel date to the listener; reset returns to
 * today and notifies it.
 */
package com.dalveren.foody.driver.widgets

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.android.base.common.DateFormatUtils
import com.dalveren.android.base.roboto.widget.RobotoButton
import app.debug.AppContextHolder as AppUtils
import font.FontLoader
import month.CalendarMonth
import month.NaturalMonth
import app.util.LazyFactory.create as createLazy
import app.util.setThrottledClick
import vn.foody.delivery.R
import java.util.Calendar
import java.util.GregorianCalendar

class WheelDatePicker(context: Context) :
    ConstraintLayout(context), NumberPickerView.OnValueChangeListener {

  /**
   * By default the day wheel is GONE and the year and month wheels are VISIBLE; updateVisibility
   * reads these flags only in initView. A hidden day wheel's value is still read by getPickedData.
   */
  private var dayPickerVisible = false
  private var yearPickerVisible = true
  private var monthPickerVisible = true
  var datePickerListener: OnDatePickedListener? = null

  /**
   * Internal so the WheelDatePickerInitAttr helpers can write to it; setDate stores the caller's
   * object here, and refreshPickers may change its fields in place.
   */
  internal lateinit var selectedCalendar: Calendar
  /**
   * Inclusive bounds of the selectable dates; setRange stores the caller's objects by reference.
   */
  private lateinit var rangeStart: Calendar
  private lateinit var rangeEnd: Calendar

  /**
   * Full label tables indexed from zero: days "1" to "31", the twelve month names, and one entry
   * per year in range. subDays and subMonths slice them for the wheels.
   */
  private lateinit var displayDays: Array<String>
  private lateinit var displayMonths: Array<String>
  private lateinit var displayYears: Array<String>

  /**
   * Keys are 0-based month indices matching displayMonths positions; labels come from the
   * application context returned by AppUtils, not this view's context.
   */
  private val sMonthDisplayName: Map<Int, String> by createLazy {
    mapOf(
        0 to getLocalizedString(R.string.month_jan),
        1 to getLocalizedString(R.string.month_feb),
        2 to getLocalizedString(R.string.month_mar),
        3 to getLocalizedString(R.string.month_apr),
        4 to getLocalizedString(R.string.month_may),
        5 to getLocalizedString(R.string.month_jun),
        6 to getLocalizedString(R.string.month_jul),
        7 to getLocalizedString(R.string.month_aug),
        8 to getLocalizedString(R.string.month_sep),
        9 to getLocalizedString(R.string.month_oct),
        10 to getLocalizedString(R.string.month_nov),
        11 to getLocalizedString(R.string.month_dec))
  }

  /**
   * Starts from the current instant, so the time of day stays that of creation; only year, month
   * and day are overwritten, with month in CalendarMonth numbering.
   */
  fun newCalendar(year: Int, month: CalendarMonth, day: Int): Calendar =
      GregorianCalendar().also {
        DateFormatUtils.setYear(it, year)
        DateFormatUtils.setMonth(it, month.value)
        DateFormatUtils.setDayOfMonth(it, day)
      }

  // Day 0 of the following month is the last day of the given (1-based) month.
  fun getDaysInMonth(year: Int, month: NaturalMonth): Int {
    // Example: year 2024 and NaturalMonth(2) build 2024-March-0, which resolves to February 29,
    // giving 29.
    return GregorianCalendar(year, month.value, 0).get(Calendar.DAY_OF_MONTH)
  }

  private fun getYearRangeStart() = DateFormatUtils.getYear(rangeStart)

  private fun getYearRangeEnd() = DateFormatUtils.getYear(rangeEnd)

  /**
   * The last selectable month is rangeEnd's month only in rangeEnd's year; every other year allows
   * up to December.
   */
  private fun getMaxMonth(selectedDate: Calendar): NaturalMonth {
    val selectedYear: Int = DateFormatUtils.getYear(selectedDate)
    return if (selectedYear == getYearRangeEnd()) CalendarMonth(DateFormatUtils.getMonth(rangeEnd)).toNaturalMonth() else MAX_MONTH
  }

  /**
   * Same rule one level down: with rangeEnd 2100-12-31 and 2100-12 selected the cap is 31, while
   * for 2024-02 it is 29 from getDaysInMonth.
   */
  private fun getMaxDay(selectedDate: Calendar): Int {
    val selectedYear: Int = DateFormatUtils.getYear(selectedDate)
    val selectedMonth: CalendarMonth = CalendarMonth(DateFormatUtils.getMonth(selectedDate))
    val daysInSelectedMonth = getDaysInMonth(selectedYear, selectedMonth.toNaturalMonth())
    return if (selectedYear == getYearRangeEnd() && selectedMonth == CalendarMonth(DateFormatUtils.getMonth(rangeEnd))) {
      DateFormatUtils.getDayOfMonth(rangeEnd)
    } else {
      daysInSelectedMonth
    }
  }

  /**
   * Mirror of getMaxMonth: rangeStart's month in rangeStart's year, otherwise January.
   */
  private fun getMinMonth(selectedDate: Calendar): NaturalMonth {
    val selectedYear: Int = DateFormatUtils.getYear(selectedDate)
    return if (selectedYear == getYearRangeStart()) CalendarMonth(DateFormatUtils.getMonth(rangeStart)).toNaturalMonth() else MIN_MONTH
  }

  /**
   * Only the range's first year-and-month raises the lower day bound above 1.
   */
  private fun getMinDay(selectedDate: Calendar): Int {
    val selectedYear: Int = DateFormatUtils.getYear(selectedDate)
    val selectedMonth: CalendarMonth = CalendarMonth(DateFormatUtils.getMonth(selectedDate))
    val daysInSelectedMonth = 1
    return if (selectedYear == getYearRangeStart() && selectedMonth == CalendarMonth(DateFormatUtils.getMonth(rangeStart))) {
      DateFormatUtils.getDayOfMonth(rangeStart)
    } else {
      daysInSelectedMonth
    }
  }

  /**
   * Compares year, month and day fields only, ignoring time; equal dates return true, so this
   * means "on or after".
   */
  private fun isAfter(lhs: Calendar, rhs: Calendar): Boolean {
    val lhsYear: Int = DateFormatUtils.getYear(lhs)
    val lhsMonth: Int = DateFormatUtils.getMonth(lhs)
    val lhsDay: Int = DateFormatUtils.getDayOfMonth(lhs)
    val rhsYear: Int = DateFormatUtils.getYear(rhs)
    val rhsMonth: Int = DateFormatUtils.getMonth(rhs)
    val rhsDay: Int = DateFormatUtils.getDayOfMonth(rhs)
    return when {
      lhsYear > rhsYear -> true
      lhsYear == rhsYear -> when {
        lhsMonth > rhsMonth -> true
        lhsMonth == rhsMonth -> when {
          lhsDay >= rhsDay -> true
          else -> false
        }
        else -> false
      }
      else -> false
    }
  }

  /**
   * Means "on or before"; equal dates also return true, so isBefore and isAfter both hold for the
   * same day.
   */
  private fun isBefore(lhs: Calendar, rhs: Calendar): Boolean {
    val lhsYear = DateFormatUtils.getYear(lhs)
    val lhsMonth = DateFormatUtils.getMonth(lhs)
    val lhsDay = DateFormatUtils.getDayOfMonth(lhs)
    val rhsYear = DateFormatUtils.getYear(rhs)
    val rhsMonth = DateFormatUtils.getMonth(rhs)
    val rhsDay = DateFormatUtils.getDayOfMonth(rhs)
    return when {
      lhsYear < rhsYear -> true
      lhsYear == rhsYear -> when {
        lhsMonth < rhsMonth -> true
        lhsMonth == rhsMonth -> when {
          lhsDay <= rhsDay -> true
          else -> false
        }
        else -> false
      }
      else -> false
    }
  }

  /**
   * The range and selectedCalendar must exist before initView, because its refreshPickers reads
   * all three.
   */
  init {
    run {
      rangeStart =
          Calendar.getInstance().also {
            DateFormatUtils.setYear(it, 1901)
            DateFormatUtils.setMonth(it, MIN_MONTH.toCalendarMonth().value)
            DateFormatUtils.setDayOfMonth(it, 1)
          }
    }
    run {
      rangeEnd =
          Calendar.getInstance().also {
            DateFormatUtils.setYear(it, 2100)
            DateFormatUtils.setMonth(it, MAX_MONTH.toCalendarMonth().value)
            DateFormatUtils.setDayOfMonth(it, getDaysInMonth(2100, MAX_MONTH))
          }
    }
    selectedCalendar = Calendar.getInstance()

    initView(context)
  }
  /**
   * The year table length is the inclusive year count: the default 1901 to 2100 gives 200 labels,
   * with index 0 being "1901".
   */
  private fun buildDisplayArrays() {
    run {
      displayYears =
          Array(getYearRangeEnd() - getYearRangeStart() + 1) { index: Int ->
            val year: Int = index + getYearRangeStart()
            year.toString()
          }
    }
    displayMonths = Array(12) { index -> sMonthDisplayName.getOrElse(index) { "" } }
    displayDays = Array(31) { index -> (index + 1).toString() }
  }

  private fun updatePickerValues(
      picker: NumberPickerView,
      currentValue: Int,
      min: Int,
      max: Int,
      displayValues: Array<String>
  ) {
    // The update order depends on size. When the span grows, the longer label array goes in before
    // the bounds widen; otherwise the bounds narrow first and the shorter array follows.
    val newRange: Int = max - min + 1
    val oldRange: Int = picker.maxValue - picker.minValue + 1
    when {
      newRange > oldRange -> {
        picker.setDisplayedValues(displayValues)
        picker.minValue = min
        picker.maxValue = max
      }

      else -> {
        picker.minValue = min
        picker.maxValue = max
        picker.setDisplayedValues(displayValues)
      }
    }
    // The value is set last, once bounds and labels match; currentValue is expected to lie within
    // min..max.
    picker.value = currentValue
  }

  private fun updateYearPicker() {
    // Year wheel values are actual years, so the bounds are the range's years and displayYears
    // lines up one-to-one.
    val picker = (findViewById<View>(R.id.picker_year) as NumberPickerView)
    val currentYear: Int = DateFormatUtils.getYear(selectedCalendar)
    val firstYear: Int = getYearRangeStart()
    val lastYear: Int = getYearRangeEnd()
    updatePickerValues(picker, currentYear, firstYear, lastYear, displayYears)
  }

  /**
   * Month wheel values are 1-based natural months. For example, with rangeStart in May 2020 and
   * 2020 selected, the bounds are 5..12 and the labels are displayMonths[4..11].
   */
  private fun updateMonthPicker(selectedDate: Calendar) {
    val monthFirst: NaturalMonth = getMinMonth(selectedDate)
    val monthLast: NaturalMonth = getMaxMonth(selectedDate)
    val picker = (findViewById<View>(R.id.picker_month) as NumberPickerView)
    updatePickerValues(
        picker,
        CalendarMonth(DateFormatUtils.getMonth(selectedDate)).toNaturalMonth().value,
        monthFirst.value,
        monthLast.value,
        subMonths(monthFirst.value, monthLast.value))
  }

  /**
   * Day wheel values are day numbers; for example, bounds 1..28 take the labels "1" to "28".
   */
  private fun updateDayPicker(selectedDate: Calendar) {
    val dayFirst: Int = getMinDay(selectedDate)
    val dayLast: Int = getMaxDay(selectedDate)
    val picker = (findViewById<View>(R.id.picker_day) as NumberPickerView)
    updatePickerValues(
        picker, DateFormatUtils.getDayOfMonth(selectedDate), dayFirst, dayLast, subDays(dayFirst, dayLast))
  }

  private fun updateVisibility() {
    (findViewById<View>(R.id.picker_year) as NumberPickerView).visibility =
        if (yearPickerVisible) VISIBLE else GONE
    (findViewById<View>(R.id.picker_month) as NumberPickerView).visibility =
        if (monthPickerVisible) VISIBLE else GONE
    (findViewById<View>(R.id.picker_day) as NumberPickerView).visibility =
        if (dayPickerVisible) VISIBLE else GONE
  }

  /**
   * from is 1-based, hence the -1: subDays(5, 30) yields 26 labels, "5" through "30".
   */
  private fun subDays(from: Int, to: Int) =
      Array(to - from + 1) { index -> displayDays[from + index - 1] }

  private fun subMonths(from: Int, to: Int) =
      Array(to - from + 1) { index -> displayMonths[from + index - 1] }

  /**
   * Clamping comes first so the wheel values fall inside the bounds computed next, and the label
   * tables must exist before updatePickers slices them.
   */
  private fun refreshPickers() {
    clampToRange(selectedCalendar)
    buildDisplayArrays()
    updatePickers()
  }

  /**
   * Month and day bounds are derived from selectedCalendar, so they follow its year and month.
   */
  private fun updatePickers() {
    updateYearPicker()
    updateMonthPicker(selectedCalendar)
    updateDayPicker(selectedCalendar)
  }

  /**
   * Reads the three wheel values directly and converts the month wheel's natural month to calendar
   * numbering; the result is a new object, not selectedCalendar.
   */
  private fun getPickedData(): Calendar {
    val year: Int =
        (findViewById<View>(R.id.picker_year) as NumberPickerView).value
    val month = NaturalMonth(
        (findViewById<View>(R.id.picker_month) as NumberPickerView).value)
    val day: Int =
        (findViewById<View>(R.id.picker_day) as NumberPickerView).value
    return newCalendar(year, month.toCalendarMonth(), day)
  }

  /**
   * Because isAfter is inclusive, a start on the same day as end is rejected too. After storing,
   * refreshPickers pulls selectedCalendar into the new range.
   */
  @MainThread
  fun setRange(start: Calendar, end: Calendar) {
    start.takeIf {
      isAfter(it, end)
    }?.let {
      throw IllegalArgumentException("Range [start] can not after [end]")
    }
    rangeStart = start
    rangeEnd = end
    refreshPickers()
  }

  /**
   * The caller's Calendar becomes selectedCalendar itself and is clamped in place, so an
   * out-of-range date passed here is altered for the caller too.
   */
  @MainThread
  fun setDate(calendar: Calendar) {
    selectedCalendar = calendar
    refreshPickers()
  }

  /**
   * Inclusive at both ends, comparing day fields only.
   */
  fun isInRange(date: Calendar) = isBefore(date, rangeEnd) && isAfter(date, rangeStart)

  /**
   * Picks the source of the fields: an in-range date keeps its own, a date past rangeEnd takes
   * rangeEnd's, and one before rangeStart takes rangeStart's. The fields are copied into date, so
   * the argument is changed and also returned, keeping its time of day.
   */
  private fun clampToRange(date: Calendar) =
      (true.takeUnless { isInRange(date) }?.let {
        when {
          isAfter(date, rangeEnd) -> rangeEnd
          isBefore(date, rangeStart) -> rangeStart
          else -> date
        }
      } ?: date)
          .let {
            DateFormatUtils.setYear(date, DateFormatUtils.getYear(it))
            DateFormatUtils.setMonth(date, DateFormatUtils.getMonth(it))
            DateFormatUtils.setDayOfMonth(date, DateFormatUtils.getDayOfMonth(it))
            date
          }

  /**
   * Dispatches by identity against the three wheels. A year or month change must recompute the
   * dependent bounds, while a day change just rereads all wheels.
   */
  override fun onValueChange(picker: NumberPickerView?, oldVal: Int, newVal: Int) {
    val yearPicker: NumberPickerView =
        findViewById(R.id.picker_year)
    val monthPicker: NumberPickerView =
        findViewById(R.id.picker_month)
    val dayPicker: NumberPickerView =
        findViewById(R.id.picker_day)
    when {
      picker === yearPicker -> {
        onYearPicked(newVal)
      }

      picker === monthPicker -> {
        onMonthPicked(newVal)
      }

      picker === dayPicker -> {
        selectedCalendar = getPickedData()
        this.datePickerListener?.onDateChanged(selectedCalendar)
      }
    }
  }

  /**
   * The day is capped to the new month's length before the range check, so day 31 with month 2 of
   * 2023 becomes 28. Only the day wheel is refreshed, because the year, and so the month bounds,
   * stay the same.
   */
  private fun onMonthPicked(month: Int) {
    val pickedMonth = NaturalMonth(month)
    val year: Int = findViewById<NumberPickerView>(R.id.picker_year).value
    val day: Int = findViewById<NumberPickerView>(R.id.picker_day).value
    val calendar = newCalendar(year, pickedMonth.toCalendarMonth(), day.coerceAtMost(getDaysInMonth(year, pickedMonth)))
    (!isInRange(calendar)).takeIf { it }?.let {
      clampToRange(calendar)
    }
    updateDayPicker(calendar)
    selectedCalendar = calendar
    this.datePickerListener?.onDateChanged(calendar)
  }

  /**
   * A year change can move the month bounds at either range end and can change February's length,
   * so both wheels are refreshed. For example, February 29 of 2024 moved to 2023 becomes day 28.
   */
  private fun onYearPicked(year: Int) {
    val month = NaturalMonth(findViewById<NumberPickerView>(R.id.picker_month).value)
    val day: Int = findViewById<NumberPickerView>(R.id.picker_day).value
    val calendar = newCalendar(year, month.toCalendarMonth(), day.coerceAtMost(getDaysInMonth(year, month)))
    (!isInRange(calendar)).takeIf {
      it
    }?.also {
      clampToRange(calendar)
    }
    updateMonthPicker(calendar)
    updateDayPicker(calendar)
    selectedCalendar = calendar
    this.datePickerListener?.onDateChanged(calendar)
  }

  /**
   * Replaces selectedCalendar with now and rebuilds the wheels; onDateChanged is not called here,
   * only onReset by the button handler.
   */
  private fun resetToToday() {
    selectedCalendar = Calendar.getInstance()
    refreshPickers()
  }

  /**
   * Wires all three wheels to this view's onValueChange, applies the bold font from FontLoader,
   * sets visibility and hooks up the buttons. refreshPickers runs last, so the wheels are filled
   * only after the layout is inflated.
   */
  private fun initView(context: Context) {
    inflate(context, R.layout.view_custom_date_picker, this)
    (findViewById<View>(R.id.picker_year) as NumberPickerView).setOnValueChangedListener(this)
    (findViewById<View>(R.id.picker_month) as NumberPickerView).setOnValueChangedListener(this)
    (findViewById<View>(R.id.picker_day) as NumberPickerView).setOnValueChangedListener(this)
    (findViewById<NumberPickerView>(R.id.picker_day)).setContentTextTypeface(
        FontLoader.load(context, Typeface.BOLD))
    (findViewById<NumberPickerView>(R.id.picker_month)).setContentTextTypeface(
        FontLoader.load(context, Typeface.BOLD))
    (findViewById<NumberPickerView>(R.id.picker_year)).setContentTextTypeface(
        FontLoader.load(context, Typeface.BOLD))
    updateVisibility()
    (findViewById<View>(R.id.btn_confirm) as RobotoButton).setThrottledClick {
      // Reports the date read from the wheels at that moment rather than selectedCalendar.
      datePickerListener?.onConfirm(getPickedData())
    }
    (findViewById<View>(R.id.btn_reset) as RobotoButton).setThrottledClick {
      resetToToday()
      this.datePickerListener?.onReset()
    }

    refreshPickers()
  }

  private fun getLocalizedString(@StringRes resId: Int): String {
    return AppUtils.getContext().getString(resId)
  }

  companion object {
    /**
     * Natural (1-based) bounds; their toCalendarMonth() values set the month fields of the default
     * range.
     */
    private val MIN_MONTH: NaturalMonth = NaturalMonth(1)

    private val MAX_MONTH: NaturalMonth = NaturalMonth(12)
  }

  /**
   * onDateChanged fires after each wheel change with the new selected date; onConfirm and onReset
   * come from the two buttons.
   */
  interface OnDatePickedListener {
    fun onDateChanged(date: Calendar)

    fun onConfirm(date: Calendar)

    fun onReset()
  }
}
