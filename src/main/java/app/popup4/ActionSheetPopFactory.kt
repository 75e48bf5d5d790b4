/*
 * Pop renderer for ActionSheetDialogInfo payloads, whose class it hands to the base renderer. It
 * can produce either a view inside a PopupBase host or a standalone Dialog.
 */
package app.popup4

import android.app.Activity
import android.app.Dialog
import app.pop.ParcelablePopRenderer
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet.ActionSheetDialogInfo
import com.dalveren.foody.driver.popmanager.popactivity.popview.actionsheet.ActionSheetDialogPopView
import popup.ActionSheetFactory

class ActionSheetPopFactory : ParcelablePopRenderer<ActionSheetDialogInfo>(ActionSheetDialogInfo::class.java) {

    override fun buildActivityView(pop: PopupController, data: ActionSheetDialogInfo, activity: PopupBase): PopupListener {
        return ActionSheetDialogPopView(pop, data, activity)
    }

    /**
     * Unlike the other factories here, the return type is non-null, so this path yields a Dialog
     * or throws.
     */
    override fun buildDialog(pop: PopupController, data: ActionSheetDialogInfo, activity: Activity): Dialog {
        return ActionSheetFactory.createDialog(pop, data, activity)
    }
}
