/*
 * Renders SingleFoodOrder payloads with the auto-accept view, and only for pops whose style name
 * is AutoAcceptOrderDialog.
 */
package app.popup4

import android.app.Activity
import android.app.Dialog
import app.order.SingleFoodOrder
import app.pop.ParcelablePopRenderer
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import com.dalveren.foody.driver.order.FoodSingleAutoAcceptOrderPopView

class FoodSingleAutoAcceptPopFactory : ParcelablePopRenderer<SingleFoodOrder>(SingleFoodOrder::class.java) {

    override fun canShow(pop: PopupController): Boolean {
        // For example, a SingleFoodOrder pop named AssignOrderDialog fails this check and instead
        // matches the assignment factory for the same type.
        return pop.style.popName == "AutoAcceptOrderDialog"
    }

    override fun buildActivityView(pop: PopupController, data: SingleFoodOrder, activity: PopupBase): PopupListener {
        return FoodSingleAutoAcceptOrderPopView(pop, data, activity)
    }

    /**
     * There is no Dialog variant, so only the hosted view is produced.
     */
    override fun buildDialog(pop: PopupController, data: SingleFoodOrder, activity: Activity): Dialog? {
        return null
    }
}
