/*
 * Pop renderer for DatePickerInfo payloads that builds either a DatePickerPopView inside a
 * PopupBase host or a Dialog tied to a plain Activity.
 */
package app.popup4

import android.app.Activity
import android.app.Dialog
import app.pop.ParcelablePopRenderer
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import com.dalveren.foody.driver.popmanager.popactivity.popview.datepicker.DatePickerPopView
import datepicker.DatePickerInfo
import popup.DatePickerFactory

class DatePickerPopFactory : ParcelablePopRenderer<DatePickerInfo>(DatePickerInfo::class.java) {

    override fun buildActivityView(pop: PopupController, data: DatePickerInfo, activity: PopupBase): PopupListener {
        return DatePickerPopView(pop, data, activity)
    }

    /**
     * Passes the possibly null result of DatePickerFactory straight through, so a null here means
     * no Dialog form.
     */
    override fun buildDialog(pop: PopupController, data: DatePickerInfo, activity: Activity): Dialog? {
        return DatePickerFactory.createDialog(pop, data, activity)
    }
}
