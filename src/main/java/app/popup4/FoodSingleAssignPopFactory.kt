/*
 * Renders SingleFoodOrder payloads as an assignment view. The auto-accept factory takes the same
 * payload type, and the two are told apart only by the pop style name.
 */
package app.popup4

import android.app.Activity
import android.app.Dialog
import app.order.SingleFoodOrder
import app.pop.ParcelablePopRenderer
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import com.dalveren.foody.driver.order.assiged.FoodSingleAssignPopView

class FoodSingleAssignPopFactory : ParcelablePopRenderer<SingleFoodOrder>(SingleFoodOrder::class.java) {

    override fun canShow(pop: PopupController): Boolean {
        // This is an exact string match: a SingleFoodOrder pop styled AutoAcceptOrderDialog gets
        // false here.
        return pop.style.popName == "AssignOrderDialog"
    }

    override fun buildActivityView(pop: PopupController, data: SingleFoodOrder, activity: PopupBase): PopupListener {
        return FoodSingleAssignPopView(pop, data, activity)
    }

    /**
     * No Dialog form is built for this pop, only the hosted view.
     */
    override fun buildDialog(pop: PopupController, data: SingleFoodOrder, activity: Activity): Dialog? {
        return null
    }
}
