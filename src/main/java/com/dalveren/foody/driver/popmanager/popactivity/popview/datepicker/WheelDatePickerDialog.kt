/*
 * Shows a wheel-style date picker dialog with year, month and day NumberPickerView wheels, each
 * limited to an inclusive range between rangeStart and rangeEnd. setRange and setSelectedCalendar
 * clamp the selection into that range, rebuild the label arrays and repopulate all three wheels.
 * When the user turns a wheel, onValueChange dispatches by picker: a year change repopulates the
 * month and day wheels, a month change repopulates only the day wheel, and a day change does
 * nothing. Confirm reads the three wheel values into a new Calendar for the listener, while cancel
 * reports null. Builder gathers the settings and applies them in create, setting the range before
 * the selection.
 */
package com.dalveren.foody.driver.popmanager.popactivity.popview.datepicker

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Typeface
import android.view.View
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import app.debug.AppContextHolder
import com.dalveren.android.base.common.DateFormatUtils
import com.dalveren.android.base.roboto.widget.RobotoButton
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.widgets.NumberPickerView
import font.FontLoader
import app.util.holder.DecrementValue
import app.util.holder.IncrementValue
import app.databinding.ViewIds
import java.util.Calendar
import java.util.GregorianCalendar
import app.renreren.activity.TimeUtils
import app.util.LazyFactory
import app.util.setThrottledClick
import vn.foody.delivery.R

/**
 * Custom wheel-style date picker dialog.
 *
 * @param context Context
 * @param themeResId Int style resource
 */
class WheelDatePickerDialog(
    context: Context,
    @StyleRes themeResId: Int,
) : Dialog(context, themeResId), NumberPickerView.OnValueChangeListener {


    /**
     * Keys 0 to 11 match the array index used in buildDisplayArrays. Strings come from the
     * application context held by AppContextHolder, not from the dialog's themed context, and are
     * loaded on first access.
     */
    private val monthNames by LazyFactory.create {
        mapOf(
            0 to getStringById(R.string.month_jan),
            1 to getStringById(R.string.month_feb),
            2 to getStringById(R.string.month_mar),
            3 to getStringById(R.string.month_apr),
            4 to getStringById(R.string.month_may),
            5 to getStringById(R.string.month_jun),
            6 to getStringById(R.string.month_jul),
            7 to getStringById(R.string.month_aug),
            8 to getStringById(R.string.month_sep),
            9 to getStringById(R.string.month_oct),
            10 to getStringById(R.string.month_nov),
            11 to getStringById(R.string.month_dec)
        )
    }

    /**
     * Full label arrays rebuilt on every updateSelection; the month and day wheels show slices of
     * them, and the year wheel shows displayYears whole.
     */
    private lateinit var displayYears: Array<String>
    private lateinit var displayMonths: Array<String>
    private lateinit var displayDays: Array<String>

    /**
     * Stays null unless assigned, which Builder.create does; with no listener, the confirm and
     * cancel buttons only dismiss.
     */
    private var listener: OnDateSetListener? = null
    private var yearVisible = true
    private var monthVisible = true
    /**
     * This defaults to false here, while Builder defaults it to true, so a dialog built without
     * Builder hides the day wheel.
     */
    private var dayVisible = false

    /**
     * Inclusive bounds compared only by year, month and day; setRange stores the caller's Calendar
     * objects as given.
     */
    private var rangeStart: Calendar
    private var rangeEnd: Calendar
    private var selectedCalendar: Calendar

    init {
        // The default range starts on day 1 of year 1901 in the month derived from minMonth. It
        // must be assigned before initView, because updateSelection reads it.
        rangeStart = Calendar.getInstance().apply {
            DateFormatUtils.setYear(this, 1901)
            DateFormatUtils.setMonth(this, DecrementValue.decrement(minMonth))
            DateFormatUtils.setDayOfMonth(this, 1)
        }

        // The default range ends in year 2100, on the last day of the month given by maxMonth, as
        // computed by getDaysInMonth.
        rangeEnd = Calendar.getInstance().apply {
            DateFormatUtils.setYear(this, 2100)
            DateFormatUtils.setMonth(this, DecrementValue.decrement(maxMonth))
            DateFormatUtils.setDayOfMonth(
                this,
                getDaysInMonth(2100, maxMonth)
            )
        }

        // Uses the default time zone, while createCalendar uses the user time zone from TimeUtils.
        selectedCalendar = Calendar.getInstance()

        // This runs inside the constructor, so the wheels are filled with the default range and
        // today's date before any setter is called.
        initView(context)
    }

    /**
     * The month wheel's bounds depend on whether the given calendar is in rangeStart's or
     * rangeEnd's year. Its labels are sliced so that each label lines up with the numeric value it
     * stands for.
     */
    private fun updateMonthPicker(
        calendar: Calendar,
    ) {
        val minMonth = getMinMonth(calendar)
        val maxMonth = getMaxMonth(calendar)
        updatePicker(
            picker = findViewById<NumberPickerView>(ViewIds.picker_month)!!,
            newValue = IncrementValue.increment(DateFormatUtils.getMonth(calendar)),
            min = minMonth,
            max = maxMonth,
            displayValues = sliceMonths(
                startAt = minMonth,
                endAt = maxMonth
            )
        )
    }

    /**
     * The lower month bound tightens only in the first year of the range. For example, a range
     * starting in March 2024 with a selection in 2024 limits the wheel to March onward, while any
     * later year gets the full lower bound minMonth.
     */
    private fun getMinMonth(calendar: Calendar) = if (DateFormatUtils.getYear(calendar)
            == DateFormatUtils.getYear(rangeStart)
    ) {
        IncrementValue.increment(
            DateFormatUtils.getMonth(rangeStart)
        )
    } else {
        minMonth
    }

    /**
     * Mirrors getMinMonth: the upper month bound tightens only in the last year of the range, and
     * every other year gets maxMonth.
     */
    private fun getMaxMonth(calendar: Calendar) = if (DateFormatUtils.getYear(calendar)
            == DateFormatUtils.getYear(rangeEnd)
    ) {
        IncrementValue.increment(
            DateFormatUtils.getMonth(rangeEnd)
        )
    } else {
        maxMonth
    }

    /**
     * The lower day bound is rangeStart's day only when the year and month both match rangeStart;
     * otherwise it is 1.
     */
    private fun getMinDay(calendar: Calendar): Int {
        var minDay = 1
        if (DateFormatUtils.getYear(calendar) == DateFormatUtils.getYear(rangeStart)
            && DateFormatUtils.getMonth(calendar) == DateFormatUtils.getMonth(rangeStart)
        ) {
            minDay = DateFormatUtils.getDayOfMonth(rangeStart)
        }
        return minDay
    }

    /**
     * The upper day bound is rangeEnd's day in rangeEnd's exact year and month, and otherwise the
     * length of the month. For example, February 2023 gives 28.
     */
    private fun getMaxDay(calendar: Calendar): Int {
        val daysInMonth: Int = if (DateFormatUtils.getYear(calendar)
                == DateFormatUtils.getYear(rangeEnd)
            && DateFormatUtils.getMonth(calendar)
            == DateFormatUtils.getMonth(rangeEnd)
        ) {
            DateFormatUtils.getDayOfMonth(rangeEnd)
        } else {
            // The calendar's month is converted to wheel numbering here, because getDaysInMonth
            // expects that numbering.
            getDaysInMonth(
                DateFormatUtils.getYear(calendar),
                IncrementValue.increment(DateFormatUtils.getMonth(calendar))
            )
        }
        return daysInMonth
    }

    private fun getStringById(@StringRes id: Int) = AppContextHolder.accessors.requireContext().getString(id)

    private fun buildDisplayArrays() {
        // Holds one label per year, inclusive. For example, 1901 to 2100 gives 200 entries, and
        // the index plus getMinYear is the year.
        displayYears = Array(getMaxYear() - getMinYear() + 1) { "" }
            .mapIndexed { index, _ -> (getMinYear() + index).toString() }
            .toTypedArray()

        displayMonths = Array(12) { "" }
            .mapIndexed { index, _ -> monthNames[index].orEmpty() }
            .toTypedArray()

        // Always 31 labels from "1" to "31"; sliceDays picks the subrange for shorter months or
        // partial range months.
        displayDays = Array(31) { "" }
            .mapIndexed { index, _ -> (index + 1).toString() }
            .toTypedArray()
    }

    private fun getMaxYear() = DateFormatUtils.getYear(rangeEnd)

    private fun getMinYear() = DateFormatUtils.getYear(rangeStart)

    /**
     * Clamping must happen before the wheels are filled, so that each wheel value lies within its
     * min and max. Arrays are rebuilt because the year list depends on the current range.
     */
    private fun updateSelection() {
        clampToRange(selectedCalendar)
        buildDisplayArrays()
        refreshPickers()
    }

    /**
     * The month and day wheels are filled from selectedCalendar, not from the wheels' current
     * values.
     */
    private fun refreshPickers() {
        updateYearPicker()
        updateMonthPicker(selectedCalendar)
        updateDayPicker(selectedCalendar)
    }

    private fun updatePickerVisibility() {
        findViewById<NumberPickerView>(ViewIds.picker_year)!!
            .visibility = if (yearVisible) View.VISIBLE else View.GONE
        findViewById<NumberPickerView>(ViewIds.picker_month)!!
            .visibility = if (monthVisible) View.VISIBLE else View.GONE
        findViewById<NumberPickerView>(ViewIds.picker_day)!!
            .visibility = if (dayVisible) View.VISIBLE else View.GONE
    }

    /**
     * The year wheel's values are actual years, so its min and max are the range years and its
     * labels are the full displayYears array.
     */
    private fun updateYearPicker() {
        updatePicker(
            picker = findViewById<NumberPickerView>(ViewIds.picker_year)!!,
            newValue = DateFormatUtils.getYear(selectedCalendar),
            min = getMinYear(),
            max = getMaxYear(),
            displayValues = displayYears
        )
    }

    /**
     * The day value is not capped here; callers pass a calendar whose day is already within the
     * month and the range.
     */
    private fun updateDayPicker(calendar: Calendar) {
        val minDay = getMinDay(calendar)
        val maxDay = getMaxDay(calendar)
        updatePicker(
            picker = findViewById<NumberPickerView>(ViewIds.picker_day)!!,
            newValue = DateFormatUtils.getDayOfMonth(calendar),
            min = minDay,
            max = maxDay,
            displayValues = sliceDays(
                startAt = minDay,
                endAt = maxDay
            )
        )
    }

    /**
     * Replaces a wheel's range and labels together, then sets its value.
     */
    private fun updatePicker(
        picker: NumberPickerView,
        newValue: Int,
        min: Int,
        max: Int,
        displayValues: Array<String>
    ) {
        // The order of assignments keeps the label count at least the min..max span after each
        // step. When growing, for example from days 1–28 to 1–31, the 31 labels are set before the
        // range widens. When shrinking, the range narrows before the shorter array is set.
        if ((max - min + 1) > (picker.maxValue - picker.minValue + 1)) {
            // scale up
            picker.displayedValues = displayValues
            picker.minValue = min
            picker.maxValue = max
        } else {
            // scale down or same size
            picker.minValue = min
            picker.maxValue = max
            picker.displayedValues = displayValues
        }
        // This is set last, so the value is checked against the new bounds rather than the old
        // ones.
        picker.value = newValue
    }

    /**
     * Day numbers are 1-based, so label index is day minus 1. For example, startAt 15 and endAt 31
     * give 17 labels from "15" to "31".
     */
    private fun sliceDays(startAt: Int, endAt: Int): Array<String> {
        return Array(endAt - startAt + 1) { "" }
            .mapIndexed { index, _ -> displayDays[index + startAt - 1] }
            .toTypedArray()
    }

    /**
     * Same slicing as sliceDays; month wheel values start at 1, so label index is the month value
     * minus 1.
     */
    private fun sliceMonths(startAt: Int, endAt: Int): Array<String> {
        return Array(endAt - startAt + 1) { "" }
            .mapIndexed { index, _ -> displayMonths[index + startAt - 1] }
            .toTypedArray()
    }

    /**
     * Identifies the wheel by comparing it with the views found by ID.
     */
    override fun onValueChange(picker: NumberPickerView?, oldVal: Int, newVal: Int) {
        if (picker == null) {
            return
        }

        when {
            picker == findViewById<NumberPickerView>(ViewIds.picker_year) -> {
                onYearChanged(newVal)
            }
            picker == findViewById<NumberPickerView>(ViewIds.picker_month) -> {
                onMonthChanged(newVal)
            }
            picker == findViewById<NumberPickerView>(ViewIds.picker_day) -> {
                // a day change needs no other picker to be refreshed
            }
        }
    }

    /**
     * The year and day are read from the wheels rather than from selectedCalendar, so this follows
     * what is currently shown.
     */
    private fun onMonthChanged(newMonth: Int) {
        DecrementValue.validate(newMonth)
        val newYear = findViewById<NumberPickerView>(ViewIds.picker_year)!!.value
        val dayCount = findViewById<NumberPickerView>(ViewIds.picker_day)!!.value
        val maxDays = getDaysInMonth(newYear, newMonth)

        // The day is capped to the new month's length. For example, day 31 turned to February 2023
        // becomes 28.
        val newCalendar = createCalendar(
            newYear,
            DecrementValue.decrement(newMonth),
            if (dayCount > maxDays) maxDays else dayCount
        )

        // This pulls the date to rangeStart or rangeEnd when the new month falls outside the
        // range, so the day wheel gets bounds and a value from within the range.
        if (!isInRange(newCalendar)) {
            clampToRange(newCalendar)
        }
        // Only the day wheel is refreshed; the month and year wheels keep their values.
        updateDayPicker(newCalendar)
    }

    private fun onYearChanged(newYear: Int) {
        val currentMonth = findViewById<NumberPickerView>(ViewIds.picker_month)!!.value
        DecrementValue.validate(currentMonth)
        val currentDay = findViewById<NumberPickerView>(ViewIds.picker_day)!!.value
        // The current day is capped to the month's length in the new year. For example, 29
        // February 2024 moved to 2023 becomes day 28.
        val dayCount = if (currentDay > getDaysInMonth(newYear, currentMonth)) getDaysInMonth(newYear, currentMonth) else currentDay
        val newCalendar = createCalendar(newYear, DecrementValue.decrement(currentMonth), dayCount)

        if (!isInRange(newCalendar)) {
            clampToRange(newCalendar)
        }
        // The month bounds are refreshed first, since a move into a range's first or last year can
        // narrow them, and the day bounds depend on the resulting month.
        updateMonthPicker(newCalendar)
        updateDayPicker(newCalendar)
    }

    /**
     * Only the year, month and day are set; other fields keep the current-time values from
     * getInstance.
     */
    private fun createCalendar(year: Int, month: Int, day: Int) = Calendar.getInstance(TimeUtils.getUserTimeZone()).apply {
        DateFormatUtils.setYear(this, year)
        DateFormatUtils.setMonth(this, month)
        DateFormatUtils.setDayOfMonth(this, day)
    }

    /**
     * Changes and returns the given calendar, copying the year, month and day from whichever range
     * bound it overshoots. A calendar already in range has its own values written back to it.
     */
    private fun clampToRange(of: Calendar): Calendar {
        val compared = if (!isInRange(of)) {
            when {
                isAfter(of, rangeEnd) -> rangeEnd
                isBefore(of, rangeStart) -> rangeStart
                else -> of
            }
        } else {
            of
        }

        DateFormatUtils.setYear(of, DateFormatUtils.getYear(compared))
        DateFormatUtils.setMonth(of, DateFormatUtils.getMonth(compared))
        DateFormatUtils.setDayOfMonth(of, DateFormatUtils.getDayOfMonth(compared))
        return of
    }

    /**
     * Compares by year, then month, then day, and ignores the time of day. It is inclusive: the
     * same date counts as after.
     */
    fun isAfter(d1: Calendar, d2: Calendar): Boolean {
        val d1Year = DateFormatUtils.getYear(d1)
        val d1Month = DateFormatUtils.getMonth(d1)
        val d1Day = DateFormatUtils.getDayOfMonth(d1)

        val d2Year = DateFormatUtils.getYear(d2)
        val d2Month = DateFormatUtils.getMonth(d2)
        val d2Day = DateFormatUtils.getDayOfMonth(d2)

        return when {
            d1Year > d2Year -> true
            d1Year == d2Year -> when {
                d1Month > d2Month -> true
                d1Month == d2Month -> d1Day >= d2Day // including same values
                else -> false
            }
            else -> false
        }
    }

    /**
     * Inclusive counterpart of isAfter: the same date counts as before, so for equal dates both
     * return true.
     */
    fun isBefore(d1: Calendar, d2: Calendar): Boolean {
        val d1Year = DateFormatUtils.getYear(d1)
        val d1Month = DateFormatUtils.getMonth(d1)
        val d1Day = DateFormatUtils.getDayOfMonth(d1)

        val d2Year = DateFormatUtils.getYear(d2)
        val d2Month = DateFormatUtils.getMonth(d2)
        val d2Day = DateFormatUtils.getDayOfMonth(d2)

        return when {
            d1Year < d2Year -> true
            d1Year == d2Year -> when {
                d1Month < d2Month -> true
                d1Month == d2Month -> d1Day <= d2Day // including same values
                else -> false
            }
            else -> false
        }
    }

    /**
     * Takes a 1-based month. The Java calendar treats the value as 0-based, and day 0 rolls back
     * to the last day of the month before. For example, (2024, 2) builds March 0, which is 29
     * February, and returns 29.
     */
    private fun getDaysInMonth(year: Int, monthOfCal: Int): Int {
        return GregorianCalendar(
            year,
            monthOfCal,
            0
        )[Calendar.DAY_OF_MONTH]
    }

    /**
     * All three wheels are read even when hidden; a hidden wheel still holds the value set by the
     * last refresh.
     */
    private fun getPickedCalendar(): Calendar {
        val year = findViewById<NumberPickerView>(ViewIds.picker_year)!!.value
        val monthOfCal = findViewById<NumberPickerView>(ViewIds.picker_month)!!.value
        DecrementValue.validate(monthOfCal)
        val day = findViewById<NumberPickerView>(ViewIds.picker_day)!!.value
        return createCalendar(year, DecrementValue.decrement(monthOfCal), day)
    }

    /**
     * This must run before any findViewById call; the !! on each lookup assumes the layout
     * contains every wheel and button.
     */
    private fun initView(context: Context) {
        try {
            setContentView(R.layout.dialog_wheel_date_picker)
        } catch (e: Resources.NotFoundException) {
            // On a missing layout, it logs the error and finishes the owner activity, then returns
            // before listeners, visibility and the initial selection are set up.
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(ownerActivity)
            return
        }
        // All three wheels share this dialog as their value listener; onValueChange tells them
        // apart.
        findViewById<NumberPickerView>(ViewIds.picker_year)!!
            .setOnValueChangedListener(this)
        findViewById<NumberPickerView>(ViewIds.picker_month)!!
            .setOnValueChangedListener(this)
        findViewById<NumberPickerView>(ViewIds.picker_day)!!
            .setOnValueChangedListener(this)

        findViewById<NumberPickerView>(ViewIds.picker_day)!!
            .setContentTextTypeface(FontLoader.load(context, Typeface.BOLD))
        findViewById<NumberPickerView>(ViewIds.picker_month)!!
            .setContentTextTypeface(FontLoader.load(context, Typeface.BOLD))
        findViewById<NumberPickerView>(ViewIds.picker_year)!!
            .setContentTextTypeface(FontLoader.load(context, Typeface.BOLD))

        updatePickerVisibility()

        // The listener gets the positive button and the picked date before the dialog is
        // dismissed.
        findViewById<RobotoButton>(ViewIds.btn_confirm)!!.setThrottledClick {
            listener?.onDateSet(
                dialog = this@WheelDatePickerDialog,
                which = DialogInterface.BUTTON_POSITIVE,
                calendar = getPickedCalendar()
            )
            dismiss()
        }

        // On cancel, the listener gets the negative button and a null calendar.
        findViewById<RobotoButton>(ViewIds.btn_cancel)!!.setThrottledClick {
            listener?.onDateSet(
                dialog = this@WheelDatePickerDialog,
                which = DialogInterface.BUTTON_NEGATIVE,
                calendar = null
            )
            dismiss()
        }

        updateSelection()
    }

    /**
     * Stores the caller's calendar, then clamps it into the current range and repopulates the
     * wheels.
     */
    @MainThread
    fun setSelectedCalendar(calendar: Calendar) {
        selectedCalendar = calendar
        updateSelection()
    }

    @MainThread
    fun setRange(start: Calendar, end: Calendar) {
        // isAfter also holds for the same day, so a one-day range is checked against isBefore too
        if (isAfter(start, end) && !isBefore(start, end)) {
            throw IllegalArgumentException("Range [start] can not after [end]")
        }
        // The new bounds take effect at once: updateSelection clamps the current selection into
        // them and rebuilds the year labels.
        this.rangeStart = start
        this.rangeEnd = end
        updateSelection()
    }

    /**
     * The visibility setters only show or hide a wheel; hidden wheels keep receiving values and
     * still feed getPickedCalendar.
     */
    fun setDayVisible(dayVisible: Boolean) {
        this.dayVisible = dayVisible
        updatePickerVisibility()
    }

    fun setMonthVisible(monthVisible: Boolean) {
        this.monthVisible = monthVisible
        updatePickerVisibility()
    }

    fun setYearVisible(yearVisible: Boolean) {
        this.yearVisible = yearVisible
        updatePickerVisibility()
    }

    /**
     * This is true for dates between rangeStart and rangeEnd, both inclusive, because isBefore and
     * isAfter accept equal dates.
     */
    private fun isInRange(calendar: Calendar): Boolean {
        return (isBefore(
            d1 = calendar,
            d2 = rangeEnd
        ) && isAfter(
            d1 = calendar,
            d2 = rangeStart
        ))
    }

    /**
     * Listener called when the user sets the date and the dialog has been closed.
     */
    fun interface OnDateSetListener {

        /**
         * @param dialog The dialog associated with this listener
         * @param which which button is used
         * @param calendar selected calendar
         */
        fun onDateSet(dialog: DialogInterface, which: Int, calendar: Calendar?)
    }

    /**
     * Month bounds in wheel numbering; getMinMonth and getMaxMonth fall back to these outside the
     * range's first and last year.
     */
    companion object {
        private val minMonth = DecrementValue.validate(1)
        private val maxMonth = DecrementValue.validate(12)
    }

    /**
     * Collects the dialog settings and applies them to a new dialog in create.
     */
    class Builder {
        private var selectedCalendar: Calendar
        private var rangeStart: Calendar
        private var rangeEnd: Calendar
        private var listener: OnDateSetListener? = null
        /**
         * Unlike the dialog's own default, the day wheel is visible by default here.
         */
        private var dayVisible = true
        private var monthVisible = true
        private var yearVisible = true

        /**
         * Each bound defaults to the current date, so without setRangeStart and setRangeEnd the
         * range is a single day and the selection is clamped to it.
         */
        init {
            selectedCalendar = Calendar.getInstance()
            rangeStart = Calendar.getInstance()
            rangeEnd = Calendar.getInstance()
        }

        /**
         * Listener to receive the date which user selected
         */
        fun setListener(listener: OnDateSetListener): Builder {
            this.listener = listener
            return this
        }

        /**
         * The selected calendar, default is instance of [Calendar]
         */
        fun setSelectedCalendar(calendar: Calendar): Builder {
            this.selectedCalendar = calendar
            return this
        }

        /**
         * The range which calendar can select between [rangeStart] and [rangeEnd]
         * [rangeStart] can not after [rangeEnd]
         * default is the current date
         */
        fun setRangeStart(calendar: Calendar): Builder {
            this.rangeStart = calendar
            return this
        }

        /**
         * The range which calendar can select between [rangeStart] and [rangeEnd]
         * [rangeStart] can not after [rangeEnd]
         * default is the current date
         */
        fun setRangeEnd(calendar: Calendar): Builder {
            this.rangeEnd = calendar
            return this
        }

        fun setDayVisible(visible: Boolean): Builder {
            this.dayVisible = visible
            return this
        }

        fun setMonthVisible(visible: Boolean): Builder {
            this.monthVisible = visible
            return this
        }

        fun setYearVisible(visible: Boolean): Builder {
            this.yearVisible = visible
            return this
        }

        /**
         * @param activity activity which shows the dialog
         * @param resourceId theme for the dialog, default is [R.style.DatePickerWheelStyle]
         */
        fun create(
            activity: Activity,
            @StyleRes resourceId: Int = R.style.DatePickerWheelStyle
        ): WheelDatePickerDialog {
            val wheelDatePickerDialog: WheelDatePickerDialog = WheelDatePickerDialog(
                context = activity,
                themeResId = resourceId
            ).apply {
                setDayVisible(this@Builder.dayVisible)
                setMonthVisible(this@Builder.monthVisible)
                setYearVisible(this@Builder.yearVisible)
                // The range is applied before the selection, so that setSelectedCalendar clamps
                // against the Builder's range rather than the dialog's default.
                setRange(this@Builder.rangeStart, this@Builder.rangeEnd)
                setSelectedCalendar(this@Builder.selectedCalendar)
                // Inside apply, the dialog is the innermost receiver, so this assigns the dialog's
                // listener field from the Builder's.
                listener = this@Builder.listener
            }
            return wheelDatePickerDialog
        }
    }
}
