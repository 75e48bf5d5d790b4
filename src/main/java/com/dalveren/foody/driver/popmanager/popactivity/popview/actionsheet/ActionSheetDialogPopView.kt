/*
 * Shows an action sheet dialog as a popup and reports the user's choice back through EventTracker.
 * Construction sets item icons from their type codes and builds the dialog with the popup style's
 * cancelable flag and the cancel text. It then wires both a cancel listener and a callback, and
 * every outcome they report also finishes the activity. The dialog appears on onPopupCreated and
 * is dismissed on onPopupDestroyed.
 */
package com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet

import android.app.Activity
import android.content.DialogInterface
import app.deeplink.toJsonNode
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import app.tracking5.EventTracker
import vn.foody.delivery.R

class ActionSheetDialogPopView(pop: PopupController,
                               dialogInfo: ActionSheetDialogInfo,
                               activity: Activity
) : PopupListener {

    val dialog: ActionSheetDialog

    class PopActionListener(
        private val pop: PopupController,
        private val activity: Activity
    ) : ActionSheetDialog.ActionSheetCallback {
        override fun onItemClick(actionSheetItem: ActionSheetItem) {
            // Result OK carries the chosen item, converted to JSON, as its payload.
            EventTracker.dispatchResult(pop, Activity.RESULT_OK, actionSheetItem.toJsonNode())
            activity.finish()
        }

        override fun onCanceled() {
            EventTracker.dispatchResult(pop, -2)
            activity.finish()
        }
    }

    init{
        // convert icon type to drawable resource
        dialogInfo.items.forEach {
            // Codes other than 1 and 2, including null, leave the item's icon unchanged.
            when(it.iconType){
                1 -> {
                    it.icon = R.drawable.icon_shop
                }
                2 -> {
                    it.icon = R.drawable.icon_user
                }
            }
        }

        val builder = ActionSheetDialog.ActionSheetBuilder()
        builder.addItems(dialogInfo.items)
        builder.withCancelable(pop.style.cancelable)
        builder.withCancelText(dialogInfo.negativeTxt)
        dialog = builder.build(activity)
        // Separate from the callback's onCanceled: this path dispatches the primary result instead
        // of result code -2.
        dialog.setOnCancelListener { onDialogCancelled(pop, activity, it) }
        dialog.setCallback(PopActionListener(pop, activity))
    }

    companion object {
        private fun onDialogCancelled(
            pop: PopupController,
            activity: Activity,
            di: DialogInterface
        ) {
            EventTracker.dispatchPrimary(pop)
            activity.finish()
        }
    }

    override fun onPopupCreated(activity: PopupBase) {
        dialog.show()
    }

    override fun onPopupDestroyed(activity: PopupBase) {
        // Checked first so that a dialog already closed is not dismissed again.
        if (dialog.isShowing) dialog.dismiss()
    }

}
