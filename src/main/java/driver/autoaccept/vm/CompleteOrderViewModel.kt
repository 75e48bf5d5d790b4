/*
 * Holds an OrderCompleteInfo passed in through setOrderInfo and works out every display value from
 * it each time that value is read: the fee, the completed and total counts, the titles and the
 * button label. Until info is set, these values fall back to "0", 0 or an empty list. Because both
 * counts are then 0, isAllCompleted reads as true. submitCompletion opens the ongoing page while
 * orders remain, then posts true to completeEvent so observers can react.
 */
package driver.autoaccept.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.debug.AppContextHolder as AppUtils
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.login.ui.Utils
import order.completion.OrderCompleteInfo
import vn.foody.delivery.R

class CompleteOrderViewModel : ViewModel() {
    /**
     * Nullable until setOrderInfo is called; every derived property below guards with ?. and a
     * default.
     */
    private var orderInfo: OrderCompleteInfo? = null

    /**
     * Only this class writes to it; callers observe the read-only completeEvent view.
     */
    private val completeEventData = MutableLiveData<Boolean>()

    val completeEvent: LiveData<Boolean>
        get() = completeEventData

    val shippingFee: String
        get() = orderInfo?.shippingFee ?: "0"

    //当前完成的单量
    val completeOrderNum: Int
        get() = orderInfo?.driverDeliveryOrder?.completeNum ?: 0

    //当前总的单量
    val totalOrderNum: Int
        get() = orderInfo?.driverDeliveryOrder?.totalNum ?: 0

    val isAllCompleted: Boolean
        get() = remainingOrderCount <= 0

    /**
     * Example: totalNum 3, completeNum 1 gives 2, so the ongoing title and the "next order" button
     * are shown. A zero or negative result counts as all done.
     */
    val remainingOrderCount: Int
        get() = totalOrderNum - completeOrderNum

    val completeTitle: String
        get() = if (remainingOrderCount > 0) {
            Utils.getResString(R.string.complete_order_ongoing_title)
        } else {
            Utils.getResString(R.string.complete_spx_order_title)
        }

    /**
     * Only with more than one order is the completed count passed as a format argument.
     */
    val earnedTitle: String
        get() = if (totalOrderNum > 1) {
            AppUtils.getContext().getString(R.string.order_title_earned_from, completeOrderNum)
        } else {
            AppUtils.getContext().getString(R.string.order_title_earned)
        }

    val primaryButtonText: String
        get() = if (remainingOrderCount > 0) {
            Utils.getResString(R.string.next_order)
        } else {
            Utils.getResString(R.string.ok)
        }

    val ongoingContent: String
        get() = AppUtils.getContext().getString(R.string.complete_order_ongoing_content)

    val orderIds: List<Int>
        get() = orderInfo?.getPointIds() ?: emptyList()

    fun setOrderInfo(orderInfo: OrderCompleteInfo) {
        this.orderInfo = orderInfo
    }

    fun submitCompletion() {
        val driverDeliveryId = orderInfo?.driverDeliveryOrder?.id
        val serviceType = orderInfo?.serviceType
        // With remaining orders but a null service type, the method returns before posting, so no
        // completion event fires. With no remaining orders, the event is posted without
        // navigating.
        if (remainingOrderCount > 0) {
            //多个订单仍然继续
            if (serviceType == null) return
            ChatUtils.gotoOngoingPage(driverDeliveryId, null, serviceType)
        }
        completeEventData.postValue(true)
    }
}
