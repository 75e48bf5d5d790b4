/*
 * Fills in the auto-accept popup for a single food order on top of AbsAutoAcceptOrderViewModel. It
 * supplies the page title, a one-item tracking list and the tracker source, all read from
 * orderInfo. It also reports that the popup was shown each time it resumes. The SingleOrderActions
 * handler is bound to a PopupBase and handles accepting. On accept it stops the notify sound, logs
 * the click and opens the ongoing page for the order's driver delivery. It then dispatches result
 * -1 to the popup and closes it.
 */
package driver.autoaccept.vm

import app.debug.AppContextHolder
import app.deeplink.toJsonNode
import app.order.BusinessInfo
import app.order.OverallUIInfo
import app.order.SingleFoodOrder
import app.popup2.PopupBase
import app.tracking5.EventTracker
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.order.AbsAutoAcceptOrderViewModel
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.tracker.actionlog.push.PushActionLogReporter
import com.dalveren.foody.driver.tracker.order.AutoOrderTrackInfo
import com.google.gson.JsonObject
import vn.foody.delivery.R

class SingleOrderViewModel : AbsAutoAcceptOrderViewModel<SingleFoodOrder>() {
    override fun onResume() {
        super.onResume()
        // Runs after the base resume logic; reports the push source and sequence id of this order.
        PushActionLogReporter.onPopShown(orderInfo.pushSource, orderInfo.pushSeqId)
    }

    override val pageName: String
        get() = AppContextHolder.getContext().resources.getString(R.string.auto_accept_order_title)

    override val trackingItems: List<BusinessInfo>
        get() = listOf(orderInfo.businessInfo)

    override val trackerSource: OverallUIInfo
        get() = orderInfo.overallUIInfo

    /**
     * Inner class, so it reads the view model's orderInfo and the inherited sound and tracking
     * helpers.
     */
    inner class SingleOrderActions(activity: PopupBase) : ClickHandler(activity) {
        override fun onAccept() {
            cancelNotifySound()
            trackEvent("click", "order_details")
            ChatUtils.gotoOngoingPage(
                orderInfo.businessInfo.driverDeliveryOrderId,
                null,
                orderInfo.businessInfo.serviceType,
            )
            // The ongoing page is opened before the popup is finished and its result is
            // dispatched.
            EventTracker.dispatchResult(activity.pop, -1)
            activity.finish()
        }

        override fun getTracker(): JsonObject {
            // A missing delivery id is sent as an empty string; the service type name is looked up
            // for the fixed value 1.
            val deliveryId = orderInfo.businessInfo.deliveryId ?: ""
            return AutoOrderTrackInfo(deliveryId, OrderUtils.getServiceTypeName(1)).toJsonNode()
        }
    }
}
