/*
 * Test screen that shows a date as "yyyy-MM-dd" text and opens a wheel date picker dialog seeded
 * from that text, writing the picked date back into the same TextView. The min and max Calendars
 * that bound the picker start ten years either side of now and can be replaced from two
 * "year-month-day" EditTexts. Each picker open reads min, max and the three WheelOptions flags at
 * click time, so changes apply to the next open. The WheelOptions holder is also bound into the
 * layout as its item. Lifecycle overrides wrap their super calls in ActivityLifecycleManager begin
 * and end calls.
 */
package com.dalveren.foody.driver.test

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.ViewIds
import app.databinding3.WheelDatePickerTestBinding
import app.popup.PopupController
import app.popup3.PopRequest
import app.util.setThrottledClick
import app.util.holder.validate
import com.google.gson.JsonObject
import com.dalveren.android.base.common.DateFormatUtils
import com.dalveren.android.base.common.gson.optInt
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import datepicker.WheelDatePickerInfo
import java.util.Calendar
import base.BaseActivity
import zr.DialogPopWrapper
import vn.foody.delivery.R

class WheelDatePickerTestActivity : BaseActivity() {

    /**
     * Both bounds are computed from the moment the activity is created; the range button replaces
     * them with new Calendar objects instead of mutating these.
     */
    private var min = Calendar.getInstance().apply { add(Calendar.YEAR, -10) }
    private var max = Calendar.getInstance().apply { add(Calendar.YEAR, +10) }
    /**
     * A single instance is shared by the binding and the picker click, so the flags it holds when
     * the date is tapped are the ones passed to the dialog.
     */
    private val handler: WheelOptions by lazy { WheelOptions() }

    /**
     * All three flags default to true.
     */
    inner class WheelOptions {
        var dayEnabled: Boolean = true
        var monthEnabled: Boolean = true
        var yearEnabled: Boolean = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        val binding: ViewDataBinding?
        try {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_test_wheel_date_picker)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        (binding as WheelDatePickerTestBinding?)?.item = handler

        findViewById<TextView>(ViewIds.tv_selected_date)?.apply {
            text = DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
        }

        findViewById<TextView>(ViewIds.tv_selected_date)?.setThrottledClick {
            val parts = findViewById<TextView>(ViewIds.tv_selected_date)?.text?.toString()
            // Falls back to now only when the view or its text is null; any text present goes
            // through parseDate.
            val selected = parts?.parseDate() ?: Calendar.getInstance()
            // The flags are passed as year, month, day, the reverse of their declaration order in
            // WheelOptions.
            val data = WheelDatePickerInfo(
                selected,
                min,
                max,
                handler.yearEnabled, handler.monthEnabled, handler.dayEnabled
            )
            val listener = object : PopupController.OnResultListener {
                override fun onResult(popup: PopupController?, resultCode: Int, data: JsonObject?) {
                    // A cancel or a missing payload leaves the shown date unchanged.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val year = data.optInt("year")
                        val month = data.optInt("month")
                        val day = data.optInt("day")
                        findViewById<TextView>(ViewIds.tv_selected_date)?.apply {
                            // Pads month and day to two digits, for example 3 and 7 become "03"
                            // and "07", matching the pattern parseDate reads, so reopening starts
                            // at the picked date; the month is written as received, with no
                            // offset.
                            text = "%d-%02d-%02d".format(year, month, day)
                        }
                    }
                }
            }
            DialogPopWrapper().showPop(
                PopRequest(
                    "WheelDatePickerDialog", data, cancelable = false, firstHandler = listener,
                    activity = this@WheelDatePickerTestActivity
                )
            )
        }

        // Resets only the shown text to today; min and max keep their values.
        findViewById<Button>(ViewIds.btn_set_date)?.setThrottledClick {
            findViewById<TextView>(ViewIds.tv_selected_date)?.apply {
                text = DateFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
            }
        }

        // Every click replaces both bounds; an empty or malformed field sets that bound to the
        // current moment, so an empty end field makes max now.
        findViewById<Button>(ViewIds.tv_set_range)?.setThrottledClick {
            val start = Calendar.getInstance()
            // Expects year-month-day separated by "-". Anything other than three numeric parts
            // leaves `start` at the current time.
            val parts = findViewById<EditText>(ViewIds.range_text_start).text.split("-")
            if (parts.size == 3 && parts.all { it.toIntOrNull() != null }) {
                DateFormatUtils.run { start.setYear(parts[0].toInt()) }
                // Calendar months are zero-based
                val startMonth = parts[1].toInt() - 1
                startMonth.validate()
                DateFormatUtils.run { start.setMonth(startMonth) }
                // The day is set after the month, so it is applied within the chosen month; for
                // example a middle part of "2" gives month index 1.
                DateFormatUtils.run { start.setDayOfMonth(parts[2].toInt()) }
            }
            // Only year, month and day are set, so the bound keeps the time of day of the click.
            min = start
            val end = Calendar.getInstance()
            val parts1 = findViewById<EditText>(ViewIds.range_text_end).text.split("-")
            // Same parsing as the start field, applied to the end field.
            if (parts1.size == 3 && parts1.all { it.toIntOrNull() != null }) {
                DateFormatUtils.run { end.setYear(parts1[0].toInt()) }
                val endMonth = parts1[1].toInt() - 1
                endMonth.validate()
                DateFormatUtils.run { end.setMonth(endMonth) }
                DateFormatUtils.run { end.setDayOfMonth(parts1[2].toInt()) }
            }
            max = end
        }

        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * Reads the text with the same "yyyy-MM-dd" pattern that the initial text and the picker
     * result use, and puts the resulting millis into a Calendar in the default time zone.
     */
    private fun String.parseDate(): Calendar {
        return Calendar.getInstance().apply {
            timeInMillis = DateFormatUtils.getFormatTime(this@parseDate, "yyyy-MM-dd")
        }
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }
}
