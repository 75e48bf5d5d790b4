/*
 * Builds a confirm dialog from the given info and ties it to a pop page. A button is added only
 * when its label is not blank. Each click reports the button's `which` code to EventTracker and
 * finishes the activity only when that button's dismiss flag is set. The callback passed with the
 * cancelable flag reports a primary event and finishes the activity. The dialog is shown in
 * onPopupCreated and taken down in onPopupDestroyed, so nothing appears until the pop page is
 * created.
 */
package com.dalveren.foody.driver.popmanager.popactivity.popview.confirmdialog

import android.app.Activity
import android.content.DialogInterface
import dialog.ConfirmDialogInfo
import app.dialog3.DialogCreator
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import app.tracking5.EventTracker

class ConfirmDialogPopView(pop: PopupController, dialogInfo: ConfirmDialogInfo, activity: Activity) : PopupListener {

    /**
     * The dialog is null when DialogCreator returns null; then no callbacks are wired and both
     * popup hooks do nothing.
     */
    val dialog = DialogCreator.createDialog(dialogInfo)?.run {
        setCancelable(pop.style.cancelable) { dialog ->
            onDialogDismissed(pop, activity, dialog)
        }

        //Primary button
        if (dialogInfo.positiveTxt.isNotBlank()) {
            setPositiveBtn(
                dialogInfo.positiveTxt,
                { dialog, which ->
                    onPrimaryButtonClick(pop, dialogInfo, activity, dialog, which)
                },
                dismissIfClick = dialogInfo.posDismissAfterClick,
            )
        }
        //Secondary button
        if (dialogInfo.negativeTxt.isNotBlank()) {
            setNegativeBtn(
                dialogInfo.negativeTxt,
                { dialog, which ->
                    onSecondaryButtonClick(pop, dialogInfo, activity, dialog, which)
                },
                dismissIfClick = dialogInfo.negDismissAfterClick,
            )
        }

        // create(activity) is the last expression of the run block, so its result becomes the
        // value of dialog.
        this.create(activity)
    }

    private fun onDialogDismissed(pop: PopupController, activity: Activity, dialog: DialogInterface) {
        EventTracker.dispatchPrimary(pop)
        activity.finish()
    }

    private fun onPrimaryButtonClick(pop: PopupController, ds: ConfirmDialogInfo, activity: Activity, dialog: DialogInterface, which: Int) {
        EventTracker.dispatchResult(pop, which)
        // The same flag is passed as dismissIfClick above, so the activity ends only for buttons
        // set to dismiss; otherwise the page stays open after the result is sent.
        if (ds.posDismissAfterClick) {
            activity.finish()
        }
    }

    private fun onSecondaryButtonClick(pop: PopupController, ds: ConfirmDialogInfo, activity: Activity, dialog: DialogInterface, which: Int) {
        EventTracker.dispatchResult(pop, which)
        if (ds.negDismissAfterClick) {
            activity.finish()
        }
    }

    /**
     * Shown as the pop page is created; onPopupDestroyed dismisses it as the page is destroyed.
     */
    override fun onPopupCreated(activity: PopupBase) {
        dialog?.show()
    }

    override fun onPopupDestroyed(activity: PopupBase) {
        // Checked so that a null dialog, or one that is already closed, is not dismissed again.
        if (dialog != null && dialog.isShowing) {
            dialog.superDismiss()
        }
    }
}
