/*
 * Builds an action sheet from the given info and reports the user's choice to EventTracker for the
 * given popup. createDialog sets item icons, configures the builder with the popup's cancelable
 * style and cancel text, then attaches a SheetResultCallback. A tapped item is sent as a positive
 * result with that item as JSON, and a cancel is sent as a negative result with no payload.
 */
package popup

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet.ActionSheetDialog
import com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet.ActionSheetDialogInfo
import com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet.ActionSheetItem
import app.deeplink.toJsonNode
import app.popup.PopupController
import app.tracking5.EventTracker
import vn.foody.delivery.R

object ActionSheetFactory {
    class SheetResultCallback(private val pop: PopupController) : ActionSheetDialog.ActionSheetCallback {
        override fun onItemClick(actionSheetItem: ActionSheetItem) {
            EventTracker.dispatchResult(pop, DialogInterface.BUTTON_POSITIVE, actionSheetItem.toJsonNode())
        }

        override fun onCanceled() {
            EventTracker.dispatchResult(pop, DialogInterface.BUTTON_NEGATIVE)
        }
    }

    fun createDialog(
            pop: PopupController,
            dialogInfo: ActionSheetDialogInfo,
            activity: Activity
    ): Dialog {
        for (item in dialogInfo.items) {
            // iconType 1 or 2 picks a drawable, and any other value leaves item.icon as it was.
            // The items are changed in place, so the caller's dialogInfo sees the new icons.
            when (item.iconType) {
                1 -> item.icon = R.drawable.icon_shop
                2 -> item.icon = R.drawable.icon_user
            }
        }
        val builder = ActionSheetDialog.ActionSheetBuilder()
        builder.addItems(dialogInfo.items)
        builder.withCancelable(pop.style.cancelable)
        builder.withCancelText(dialogInfo.negativeTxt)
        val actionSheetDialog = builder.build(activity)
        actionSheetDialog.setCallback(SheetResultCallback(pop))
        return actionSheetDialog
    }
}
