/*
 * Renders OrderCompleteInfo payloads as an order completion view inside a PopupBase host. It
 * applies no pop name check of its own and has no Dialog form.
 */
package app.popup4

import android.app.Activity
import android.app.Dialog
import app.pop.ParcelablePopRenderer
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import com.dalveren.foody.driver.order.OrderCompletePopView
import order.completion.OrderCompleteInfo

class OrderCompletePopFactory : ParcelablePopRenderer<OrderCompleteInfo>(OrderCompleteInfo::class.java) {

    override fun buildActivityView(pop: PopupController, data: OrderCompleteInfo, activity: PopupBase): PopupListener {
        return OrderCompletePopView(pop, data, activity)
    }

    /**
     * Returns null, so no standalone Dialog is built.
     */
    override fun buildDialog(pop: PopupController, data: OrderCompleteInfo, activity: Activity): Dialog? {
        return null
    }
}
