/*
 * Renders OrderCancelInfoBean payloads as a stacked cancel view inside a PopupBase host. It has no
 * Dialog form.
 */
package app.popup4

import android.app.Activity
import android.app.Dialog
import app.cancel.OrderCancelInfoBean
import app.pop.ParcelablePopRenderer
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import com.dalveren.foody.driver.order.OrderStackCancelView

class OrderStackCancelPopFactory :
    ParcelablePopRenderer<OrderCancelInfoBean>(OrderCancelInfoBean::class.java) {

    /**
     * The return type is nullable, but this body always builds a view.
     */
    override fun buildActivityView(pop: PopupController, data: OrderCancelInfoBean, activity: PopupBase): PopupListener? {
        return OrderStackCancelView(pop, data, activity)
    }

    /**
     * Returns null, so no standalone Dialog is built.
     */
    override fun buildDialog(pop: PopupController, data: OrderCancelInfoBean, activity: Activity): Dialog? {
        return null
    }
}
