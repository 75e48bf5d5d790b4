/*
 * Renders popups for WheelDatePickerInfo and passes that class to ParcelablePopRenderer. The
 * dialog is built by WheelDatePickerLauncher.createDialog. buildActivityView returns null, so this
 * renderer builds no activity-hosted view.
 */
package app.popup4

import android.app.Activity
import app.pop.ParcelablePopRenderer
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import com.dalveren.foody.driver.popmanager.popdialog.launcher.WheelDatePickerLauncher
import datepicker.WheelDatePickerInfo

class WheelDatePickerHandler : ParcelablePopRenderer<WheelDatePickerInfo>(
    WheelDatePickerInfo::class.java
) {
    override fun buildActivityView(
        pop: PopupController,
        data: WheelDatePickerInfo,
        activity: PopupBase,
    ): PopupListener? {
        return null
    }

    override fun buildDialog(
        pop: PopupController,
        data: WheelDatePickerInfo,
        activity: Activity,
    ) = WheelDatePickerLauncher.createDialog(pop, data, activity)
}
