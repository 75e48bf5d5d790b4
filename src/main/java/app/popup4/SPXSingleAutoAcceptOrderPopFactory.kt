/*
 * Renders SingleSPXOrder payloads with the auto-accept view, only for pops whose style name is
 * AutoAcceptOrderDialog, and builds no Dialog.
 */
package app.popup4

import android.app.Activity
import android.app.Dialog
import app.order.SingleSPXOrder
import app.pop.ParcelablePopRenderer
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import com.dalveren.foody.driver.order.SPXSingleAutoAcceptOrderPopView

class SPXSingleAutoAcceptOrderPopFactory :
    ParcelablePopRenderer<SingleSPXOrder>(SingleSPXOrder::class.java) {

    /**
     * This is an exact string match, so a SingleSPXOrder pop styled AssignOrderDialog returns
     * false here and is left to the assignment factory.
     */
    override fun canShow(pop: PopupController): Boolean {
        return pop.style.popName == "AutoAcceptOrderDialog"
    }

    override fun buildActivityView(pop: PopupController, data: SingleSPXOrder, activity: PopupBase): PopupListener {
        return SPXSingleAutoAcceptOrderPopView(pop, data, activity)
    }

    /**
     * Always returns null regardless of the payload, so only the hosted view exists.
     */
    override fun buildDialog(
        pop: PopupController,
        data: SingleSPXOrder,
        activity: Activity,
    ): Dialog? {
        return null
    }
}
