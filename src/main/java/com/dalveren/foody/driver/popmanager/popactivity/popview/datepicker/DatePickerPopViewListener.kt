/*
 * Receives the date picker's button result and reports it to EventTracker with its `which` code.
 * The JSON goes to DataSink only for a positive result that carries data, and the activity is
 * finished in every case.
 */
package com.dalveren.foody.driver.popmanager.popactivity.popview.datepicker

import android.app.Activity
import android.content.DialogInterface
import com.google.gson.JsonObject
import app.data2.DataSink
import app.popup.PopupController
import app.tracking5.EventTracker

class DatePickerPopViewListener(private val pop: PopupController, private val activity: Activity) : DatePickerDialog.DatePickerDialogListener {
    override fun onResult(dialog: DialogInterface, which: Int, result: JsonObject?) {
        EventTracker.dispatchResult(pop, which, result)
        // Cancel arrives with a null result, so only OK reaches DataSink.
        if (which == DialogInterface.BUTTON_POSITIVE && result != null) {
            DataSink.onData(result)
        }
        activity.finish()
    }
}
