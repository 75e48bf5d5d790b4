/*
 * Renders MultiOrder payloads as an assignment view, only for pops styled AssignOrderDialog. The
 * auto-accept factory handles MultiOrder too and is split off by pop name.
 */
package app.popup4

import android.app.Activity
import android.app.Dialog
import app.order.MultiOrder
import app.pop.ParcelablePopRenderer
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import com.dalveren.foody.driver.order.assiged.MultiAssignOrderPopView

class MultiAssignOrderPopFactory : ParcelablePopRenderer<MultiOrder>(MultiOrder::class.java) {

    override fun canShow(pop: PopupController): Boolean {
        // For example, a MultiOrder pop styled AutoAcceptOrderDialog returns false here and
        // matches the auto-accept factory.
        return pop.style.popName == "AssignOrderDialog"
    }

    override fun buildActivityView(pop: PopupController, data: MultiOrder, activity: PopupBase): PopupListener {
        return MultiAssignOrderPopView(pop, data, activity)
    }

    /**
     * No Dialog variant is built.
     */
    override fun buildDialog(pop: PopupController, data: MultiOrder, activity: Activity): Dialog? {
        return null
    }
}
