/*
 * Wraps a DatePickerDialog for the pop page. Its dates come from DatePickerInfo, and OK and Cancel
 * results go to DatePickerPopViewListener. The cancel listener fires only when the dialog is
 * cancelled, not on its own buttons, which call dismiss; it reports a primary event and finishes
 * the activity. The dialog is shown on page creation and dismissed on destruction if it is still
 * showing.
 */
package com.dalveren.foody.driver.popmanager.popactivity.popview.datepicker

import android.app.Activity
import android.content.DialogInterface
import datepicker.DatePickerInfo
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import app.tracking5.EventTracker

class DatePickerPopView(pop: PopupController, data: DatePickerInfo, activity: Activity) :
    PopupListener {
    /**
     * Selection mode is not set here, so build applies single selection.
     */
    val dialog = DatePickerDialog.Builder().apply {
        setMinDate(data.minDate?.toCalendarDay())
        setMaxDate(data.maxDate?.toCalendarDay())
        setDate(data.selectedDay?.toCalendarDay())
    }.build(activity).also {
        it.setListener(DatePickerPopViewListener(pop, activity))
        it.setCancelable(pop.style.cancelable)
        it.setOnCancelListener { dialog ->
            onDialogDismissed(pop, activity, dialog)
        }
    }

    private fun onDialogDismissed(pop: PopupController, activity: Activity, dialog: DialogInterface) {
        EventTracker.dispatchPrimary(pop)
        activity.finish()
    }

    override fun onPopupCreated(activity: PopupBase) {
        dialog.show()
    }

    override fun onPopupDestroyed(activity: PopupBase) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
