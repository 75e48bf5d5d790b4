/*
 * Renders SingleSPXOrder payloads as an assignment view, only for pops styled AssignOrderDialog.
 * The auto-accept factory shares this payload type and differs only in the accepted name.
 */
package app.popup4

import android.app.Activity
import android.app.Dialog
import app.order.SingleSPXOrder
import app.pop.ParcelablePopRenderer
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import com.dalveren.foody.driver.order.assiged.SPXSingleAssignOrderPopView

class SPXSingleAssignOrderPopFactory :
    ParcelablePopRenderer<SingleSPXOrder>(SingleSPXOrder::class.java) {

    override fun canShow(pop: PopupController): Boolean {
        // For example, a SingleSPXOrder pop named AutoAcceptOrderDialog returns false here.
        return pop.style.popName == "AssignOrderDialog"
    }

    override fun buildActivityView(pop: PopupController, data: SingleSPXOrder, activity: PopupBase): PopupListener {
        return SPXSingleAssignOrderPopView(pop, data, activity)
    }

    /**
     * No Dialog variant, so only the hosted view is built.
     */
    override fun buildDialog(pop: PopupController, data: SingleSPXOrder, activity: Activity): Dialog? {
        return null
    }
}
