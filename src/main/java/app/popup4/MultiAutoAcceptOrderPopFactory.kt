/*
 * Renders MultiOrder payloads with the auto-accept view, limited to pops whose style name is
 * AutoAcceptOrderDialog, and builds no Dialog.
 */
package app.popup4

import android.app.Activity
import android.app.Dialog
import app.order.MultiOrder
import app.pop.ParcelablePopRenderer
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import com.dalveren.foody.driver.order.MultiAutoAcceptOrderPopView

class MultiAutoAcceptOrderPopFactory :
    ParcelablePopRenderer<MultiOrder>(MultiOrder::class.java) {

    override fun canShow(pop: PopupController): Boolean {
        // The comparison is exact and case-sensitive, so a MultiOrder pop named AssignOrderDialog
        // goes to the assignment factory instead.
        return pop.style.popName == "AutoAcceptOrderDialog"
    }

    override fun buildActivityView(pop: PopupController, data: MultiOrder, activity: PopupBase): PopupListener {
        return MultiAutoAcceptOrderPopView(pop, data, activity)
    }

    /**
     * Always null, so only the hosted view exists.
     */
    override fun buildDialog(pop: PopupController, data: MultiOrder, activity: Activity): Dialog? {
        return null
    }
}
