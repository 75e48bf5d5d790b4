/*
 * Builds a wheel-style date picker dialog from a WheelDatePickerInfo and reports the user's choice
 * back to the owning popup through EventTracker. The builder is first set up with visible fields,
 * the initial date and the allowed range. A listener then turns a positive-button Calendar into a
 * year/month/day JsonObject. Any other button, or a null Calendar, dispatches the button code with
 * a null payload.
 */
package com.dalveren.foody.driver.popmanager.popdialog.launcher

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import com.google.gson.JsonObject
import com.dalveren.android.base.common.DateFormatUtils
import com.dalveren.android.base.common.gson.addNumber
import com.dalveren.foody.driver.popmanager.popactivity.popview.datepicker.WheelDatePickerDialog
import datepicker.WheelDatePickerInfo
import java.util.Calendar
import app.log3.LogManager
import app.popup.PopupController
import app.tracking5.EventTracker
import app.util.holder.IncrementValue

object WheelDatePickerLauncher {

    fun createDialog(pop: PopupController, dialogInfo: WheelDatePickerInfo, activity: Activity

): Dialog {
        LogManager.logDebug("WheelDatePickerLauncher") {
            "Create date selection dialog." +
                "\n selected: ${dialogInfo.selectedDate}" +
                "\n min: ${dialogInfo.minDate}" +
                "\n max: ${dialogInfo.maxDate}"
        }

        val builder = WheelDatePickerDialog.Builder()

        builder.setDayVisible(dialogInfo.showDay)
        builder.setMonthVisible(dialogInfo.showMonth)
        builder.setYearVisible(dialogInfo.showYear)
        builder.setSelectedCalendar(dialogInfo.selectedDate)
        builder.setRangeStart(dialogInfo.minDate)
        builder.setRangeEnd(dialogInfo.maxDate)

        builder.setListener(object : WheelDatePickerDialog.OnDateSetListener {
            override fun onDateSet(di: DialogInterface, which: Int, c: Calendar?) {
                var json: JsonObject? = null

                if (which == DialogInterface.BUTTON_POSITIVE && c != null) {
                    val result = JsonObject()
                    result.addNumber("year", DateFormatUtils.getYear(c))
                    // The month goes through IncrementValue.increment before it is stored, while
                    // year and day are stored exactly as DateFormatUtils returns them.
                    result.addNumber("month", IncrementValue.increment(DateFormatUtils.getMonth(c)))
                    result.addNumber("day", DateFormatUtils.getDayOfMonth(c))

                    LogManager.logWarning("WheelDatePickerLauncher") {
                        "Selected result: $result"
                    }

                    json = result
                }

                // This runs for every button code, so cancel or negative presses also notify the
                // popup, with json left null.
                EventTracker.dispatchResult(pop, code = which, payload = json)
            }
        })

        return builder.create(activity)
    }
}
