/*
 * Builds a date-picker dialog from the info's bounds, selected day and mode, and attaches a
 * callback that reports each result for the popup.
 */
package popup

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import com.dalveren.foody.driver.popmanager.popactivity.popview.datepicker.DatePickerDialog
import app.data2.DataSink
import datepicker.DatePickerInfo
import com.google.gson.JsonObject
import app.popup.PopupController
import app.tracking5.EventTracker

object DatePickerFactory {
    class DatePickerCallback(val pop: PopupController) : DatePickerDialog.DatePickerDialogListener {
        override fun onResult(di: DialogInterface, which: Int, result: JsonObject?) {
            // Only a confirmed pick with a non-null result goes to DataSink. Every result,
            // including a cancel, still goes to EventTracker after that, with whatever result came
            // back.
            if (which == DialogInterface.BUTTON_POSITIVE && result != null) {
                DataSink.onData(result)
            }
            EventTracker.dispatchResult(pop, which, result)
        }
    }

    fun createDialog(
        pop: PopupController,
        data: DatePickerInfo,
        activity: Activity
    ): Dialog? {
        return DatePickerDialog.Builder().apply {
            // A null date in the info passes null to the builder instead of skipping the setter.
            setMinDate(data.minDate?.toCalendarDay())
            setMaxDate(data.maxDate?.toCalendarDay())
            setDate(data.selectedDay?.toCalendarDay())
            setSelectionMode(data.mode)
        }
                .build(activity)
                .also {
                    it.setListener(DatePickerCallback(pop))
                }
    }
}
