/*
 * Pop renderer for ConfirmDialogInfo payloads that offers both a hosted ConfirmDialogPopView and a
 * standalone Dialog.
 */
package app.popup4

import android.app.Activity
import android.app.Dialog
import app.pop.ParcelablePopRenderer
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import com.dalveren.foody.driver.popmanager.popactivity.popview.confirmdialog.ConfirmDialogPopView
import dialog.ConfirmDialogInfo
import popup.CommonDialogFactory

class ConfirmDialogPopFactory : ParcelablePopRenderer<ConfirmDialogInfo>(ConfirmDialogInfo::class.java) {

    override fun buildActivityView(pop: PopupController, data: ConfirmDialogInfo, activity: PopupBase): PopupListener {
        return ConfirmDialogPopView(pop, data, activity)
    }

    /**
     * The result of CommonDialogFactory is passed through unchanged, and the nullable return type
     * allows it to be null, in which case no Dialog is offered.
     */
    override fun buildDialog(pop: PopupController, data: ConfirmDialogInfo, activity: Activity): Dialog? {
        return CommonDialogFactory.createDialog(pop, data, activity)
    }
}
