/*
 * Turns a cancelled order's info bean into the icon and text of the cancel popup, and sends the
 * driver to the order's history detail. loadOrderInfo must run before any getter or
 * cancelOrderAndClose, because orderInfo is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException. Every getter recomputes from the bean on each read.
 */
package driver.autoaccept.vm

import androidx.lifecycle.ViewModel
import app.debug.AppContextHolder
import app.cancel.OrderCancelInfoBean
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.foody.driver.im.utils.ChatUtils
import app.popup2.PopupBase
import vn.foody.delivery.R

class CancelOrderViewModel : ViewModel() {
    lateinit var orderInfo: OrderCancelInfoBean

    /**
     * A success icon is shown when the driver cancelled the order, and a warning icon otherwise.
     */
    val iconRes: Int
        get() =  if (orderInfo.cancelByDriver) R.drawable.dialog_icon_success else R.drawable.dialog_icon_warn


    val cancelTitle: String
        get() {
            // Null counts are treated as zero, so a bean without counts falls through to the last
            // branch.
            val remainedOrderCount = orderInfo.remainingOrderNum ?: 0
            val completedOrderCount = orderInfo.completeNum ?: 0
            // The branches are checked in order. Status 200 with completeNum 3 gives the "earned
            // from" text with 3, even if orders remain. Any other status with remainingOrderNum 2
            // gives the "remaining more" text with 2. With no completed and no remaining orders,
            // the result is the same plain earned title as the single-completion case.
            return when {
                orderInfo.status == 200 && completedOrderCount >= 1 -> {
                    if (completedOrderCount == 1) AppContextHolder.requireContext()
                        .getString(
                            R.string.order_title_earned
                        ) else
                        AppContextHolder.requireContext()
                            .getString(R.string.order_title_earned_from, completedOrderCount)
                }

                remainedOrderCount == 1 -> AppContextHolder.requireContext()
                    .getString(R.string.order_cancel_title_remaining_one)

                remainedOrderCount > 1 -> AppContextHolder.requireContext().getString(
                    R.string.order_cancel_title_remaining_more,
                    remainedOrderCount
                )

                else -> {
                    AppContextHolder.requireContext().getString(R.string.order_title_earned)
                }
            }
        }

    val cancelMessage: String
        get() = AppContextHolder.requireContext()
            .getString(R.string.cancel_order_title, orderInfo.deliverySN ?: " ")

    val totalIncome: String?
        get() = orderInfo.totalIncome

    val orderIds: List<Int>
        get() = orderInfo.points ?: emptyList()

    fun loadOrderInfo(orderInfo: OrderCancelInfoBean) {
        this.orderInfo = orderInfo
    }

    fun cancelOrderAndClose(activity: PopupBase) {
        // If serviceType is null, or converting it yields null, the method returns without
        // navigating or closing the popup.
        val serviceType = orderInfo.serviceType ?: return
        val serviceTypeInt = serviceType.safelyToInt() ?: return
        ChatUtils.gotoOrderHistoryDetail(
            orderInfo.driverDeliveryOrderId,
            orderInfo.deliveryId,
            3,
            serviceTypeInt
        )
        activity.finish()
    }
}
