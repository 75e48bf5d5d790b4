/*
 * Creates a confirm dialog whose positive and negative buttons both send the clicked button code
 * to EventTracker for the given popup.
 */
package popup

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import com.dalveren.foody.driver.widgets.CommonDialog
import dialog.ConfirmDialogInfo
import app.dialog3.DialogCreator
import app.popup.PopupController
import app.tracking5.EventTracker

object CommonDialogFactory {
    private fun onButtonClick(pop: PopupController, di: DialogInterface, which: Int) {
        EventTracker.dispatchResult(pop, which)
    }

    fun createDialog(
            pop: PopupController,
            dialogInfo: ConfirmDialogInfo,
            activity: Activity
    ): Dialog? {
        val listener = DialogInterface.OnClickListener { di, which -> onButtonClick(pop, di, which) }
        // If any step in this chain returns null, starting with DialogCreator, createDialog
        // returns null instead of a dialog. Whether each button closes the dialog on click comes
        // from dialogInfo.
        var dialog: CommonDialog = DialogCreator.createDialog(dialogInfo)
                ?.setPositiveBtn(dialogInfo.positiveTxt, listener, dismissIfClick = dialogInfo.posDismissAfterClick)
                ?.setNegativeBtn(dialogInfo.negativeTxt, listener, dismissIfClick = dialogInfo.negDismissAfterClick)
                ?.create(activity)
                ?: return null
        return dialog
    }
}
