/*
 * A Dialog wrapping a MaterialCalendarView that picks one day or a range, shows the choice as
 * formatted text and reports it to a listener as a JsonObject. The layout is inflated in init, and
 * every setter that looks up views relies on it having loaded. The Builder applies min date, max
 * date, selected date and selection mode in that order. On OK, the calendar's selected dates are
 * packed into from/to year, month and day fields, or the stored selectedDate is used when the
 * calendar has none. Cancel sends a null result, and showing the dialog logs an impression.
 */
package com.dalveren.foody.driver.popmanager.popactivity.popview.datepicker

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.View
import com.google.gson.JsonObject
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.dalveren.android.base.common.gson.addNumber
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.tracker.TrackerUtils
import datepicker.CurrentDayDecorator
import datepicker.TypefaceDecorator
import app.log3.LogManager
import app.renreren.activity.TimeUtils
import vn.foody.delivery.R
import java.util.Calendar

class DatePickerDialog(context: Context, themeResId: Int) : Dialog(context, themeResId),
    View.OnClickListener {
    /**
     * Starts as today and changes only through setSelectedDate, not on taps; OK falls back to it
     * when the calendar reports no selection.
     */
    var selectedDate: CalendarDay = CalendarDay.today()
        private set

    /**
     * Uses the user time zone from TimeUtils and sets only year, month and day, so the time of day
     * stays at the current time. The month here is zero-based, so callers subtract one: a
     * CalendarDay month of 3 is passed as 2.
     */
    private fun createCalendar(year: Int, month: Int, day: Int): Calendar {
        return Calendar.getInstance(TimeUtils.getUserTimeZone()).apply {
            set(year, month, day)
        }
    }

    /**
     * The first and last entries are taken as the ends, so the list is assumed to be in order; an
     * empty list gives an empty string.
     */
    private fun formatRange(context: Context, days: List<CalendarDay>): String {
        if (days.isEmpty()) {
            return ""
        }
        val fromDate = createCalendar(days.first().year, days.first().month - 1, days.first().day)
        val toDate = createCalendar(days.last().year, days.last().month - 1, days.last().day)
        // Uses the same flags as formatDate, so a range reads as two abbreviated dates with year,
        // from the first selected day to the last.
        return DateUtils.formatDateRange(
            context, fromDate.timeInMillis, toDate.timeInMillis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_NOON or
                DateUtils.FORMAT_NO_MIDNIGHT or DateUtils.FORMAT_ABBREV_ALL
        )
    }

    private fun formatDate(context: Context, date: CalendarDay): String {
        val calendar = createCalendar(date.year, date.month - 1, date.day)
        return DateUtils.formatDateTime(
            context, calendar.timeInMillis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_NOON or
                DateUtils.FORMAT_NO_MIDNIGHT or DateUtils.FORMAT_ABBREV_ALL
        )
    }

    interface DatePickerDialogListener {
        fun onResult(dialog: DialogInterface, which: Int, result: JsonObject?)
    }

    private var listener: DatePickerDialogListener? = null

    /**
     * init runs after Dialog's constructor, so the content view exists before any Builder setter
     * calls findViewById.
     */
    init {
        setupCalendar()
    }

    private fun setupCalendar() {

        try {
            setContentView(R.layout.dialog_date_picker)
        } catch (ex: Resources.NotFoundException) {
            AOPHelper.logException(ex)
            AOPHelper.safelyFinishActivity(ownerActivity)
            return
        }

        findViewById<RobotoTextView>(R.id.tv_title).letterSpacing = 0.15F
        findViewById<RobotoTextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<RobotoTextView>(R.id.tv_ok).setOnClickListener(this)

        findViewById<MaterialCalendarView>(R.id.calendar_view).apply {
            addDecorator(CurrentDayDecorator(context, CalendarDay.today()))
            addDecorator(TypefaceDecorator(context, Typeface.BOLD))
            // In single mode the label follows each tap, but selectedDate itself is not changed
            // here.
            setOnDateChangedListener { _: MaterialCalendarView, date: CalendarDay, selected: Boolean ->
                if (selected) {
                    this@DatePickerDialog.findViewById<RobotoTextView>(R.id.tv_selected_date)?.let {
                        it.text = formatDate(context, date)
                    }
                }
            }
        }
    }

    private fun trackImpression() {
        TrackerUtils.trackUserBehavior(
            "foody_driver_delivery_history", "date_select_popup",
            operation = "impression"
        )
    }

    /**
     * The calendar state is edited and committed in one chain, so each limit takes effect on its
     * own.
     */
    fun setMinDate(date: CalendarDay?) {
        findViewById<MaterialCalendarView>(R.id.calendar_view)
            .state().edit().setMinimumDate(date).commit()
    }

    fun setMaxDate(date: CalendarDay?) {
        findViewById<MaterialCalendarView>(R.id.calendar_view)
            .state().edit().setMaximumDate(date).commit()
    }

    /**
     * Updates the stored fallback, the calendar selection and the label together, so OK returns
     * this date even if the calendar later has no selection.
     */
    fun setSelectedDate(date: CalendarDay) {
        selectedDate = date
        findViewById<MaterialCalendarView>(R.id.calendar_view).setSelectedDate(date)
        findViewById<RobotoTextView>(R.id.tv_selected_date)?.let {
            it.text = formatDate(context, date)
        }
    }

    /**
     * Any other mode value leaves the calendar's current selection mode unchanged.
     */
    fun setSelectionMode(mode: Int) {
        when (mode) {
            MaterialCalendarView.SELECTION_MODE_SINGLE -> {
                findViewById<MaterialCalendarView>(R.id.calendar_view).selectionMode =
                    MaterialCalendarView.SELECTION_MODE_SINGLE
            }

            // Mode 2 switches the calendar to range selection
            2 -> {
                findViewById<MaterialCalendarView>(R.id.calendar_view).selectionMode =
                    MaterialCalendarView.SELECTION_MODE_RANGE
                // In range mode the label is rewritten from the whole range each time one is
                // picked.
                findViewById<MaterialCalendarView>(R.id.calendar_view).setOnRangeSelectedListener { _, dates ->
                    findViewById<RobotoTextView>(R.id.tv_selected_date)?.let {
                        it.text = formatRange(context, dates)
                    }
                }
            }

        }
    }

    fun setListener(listener: DatePickerDialogListener?) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_ok -> {
                // The dialog is dismissed first, and the listener is called only after the result
                // is complete.
                dismiss()
                val result = JsonObject()
                val selectedDates = findViewById<MaterialCalendarView>(R.id.calendar_view).selectedDates
                // The fallback means first() and last() always have an element, for example after
                // the user deselects a day. With a single day, the from and to fields are equal.
                val dates = if (selectedDates.isNullOrEmpty()) {
                    listOf(selectedDate)
                } else {
                    findViewById<MaterialCalendarView>(R.id.calendar_view).selectedDates
                }
                result.addNumber("fromYear", dates.first().year)
                // Months are written as CalendarDay holds them, without the one-step shift used in
                // createCalendar.
                result.addNumber("fromMonth", dates.first().month)
                result.addNumber("fromDay", dates.first().day)
                result.addNumber("toYear", dates.last().year)
                result.addNumber("toMonth", dates.last().month)
                result.addNumber("toDay", dates.last().day)

                LogManager.logDebug("DatePickerDialog") { "result: $result" }
                listener?.onResult(this, DialogInterface.BUTTON_POSITIVE, result)
            }
            R.id.tv_cancel -> {
                dismiss()
                // Cancel still reaches the listener, with BUTTON_NEGATIVE and no result.
                listener?.onResult(this, DialogInterface.BUTTON_NEGATIVE, null)
            }
        }
    }

    override fun show() {
        // The impression is logged only after super.show() returns.
        super.show()
        trackImpression()
    }

    /**
     * Holds optional settings. build creates the dialog and then applies them, using today and
     * single selection as defaults for date and mode and passing null limits through.
     */
    class Builder() {
        private var minDate: CalendarDay? = null
        private var maxDate: CalendarDay? = null
        private var date: CalendarDay? = null
        private var selectionMode: Int? = null

        fun setMinDate(minDate: CalendarDay?): Builder {
            this.minDate = minDate
            return this
        }

        fun setMaxDate(maxDate: CalendarDay?): Builder {
            this.maxDate = maxDate
            return this
        }

        fun setDate(date: CalendarDay?): Builder {
            this.date = date
            return this
        }

        fun setSelectionMode(selectionMode: Int?): Builder {
            this.selectionMode = selectionMode
            return this
        }


        fun build(activity: Activity, themeResId: Int = R.style.DatePicker_Dialog): DatePickerDialog {
            return DatePickerDialog(activity, themeResId).apply {
                setMinDate(minDate)
                setMaxDate(maxDate)
                setSelectedDate(date ?: CalendarDay.today())
                setSelectionMode(selectionMode ?: MaterialCalendarView.SELECTION_MODE_SINGLE)
            }
        }

    }
}
