/*
 * Callback the delivery dialog views use to pass a tapped stop upward.
 */
package app.delivery.dialog

import app.order.DeliveryUIInfo

interface DeliveryItemClickListener {
    fun onItemClick(uiInfo: DeliveryUIInfo)
}
