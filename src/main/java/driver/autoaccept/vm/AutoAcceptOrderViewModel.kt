/*
 * Backs the auto-accept order popup, reading every tracking value and the page title from the
 * inherited orderInfo each time they are accessed. The inner AutoAcceptPop handles the driver's
 * buttons. Accepting stops the notification sound, logs a click, opens the ongoing-order page for
 * this order, reports RESULT_OK for the popup and then finishes the activity. onResume reports the
 * popup as shown, using the order's push source and sequence id.
 */
package driver.autoaccept.vm

import android.app.Activity
import app.debug.AppContextHolder
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.order.AbsAutoAcceptOrderViewModel
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.tracker.actionlog.push.PushActionLogReporter
import com.dalveren.foody.driver.tracker.order.AutoOrderTrackInfo
import app.order.BusinessInfo
import app.order.OverallUIInfo
import app.order.SingleSPXOrder
import app.popup2.PopupBase
import app.deeplink.toJsonElementOf
import app.tracking5.EventTracker
import com.google.gson.JsonObject
import vn.foody.delivery.R

class AutoAcceptOrderViewModel : AbsAutoAcceptOrderViewModel<SingleSPXOrder>() {

    override val trackingItems: List<BusinessInfo>
        get() = listOf(orderInfo.businessInfo)

    override val trackerSource: OverallUIInfo
        get() = this.orderInfo.overallUIInfo

    override val pageName: String
        get() {
            // Resolved from resources on every read, so the title follows the current locale of
            // the held context.
            return AppContextHolder.requireContext().resources.getString(R.string.auto_accept_order_title)
        }
    inner class AutoAcceptPop(activity: PopupBase) : ClickHandler(activity) {
        override fun getTracker(): JsonObject? {
            // The tracking payload pairs the delivery id, or an empty string when it is null, with
            // the service type's readable name, serialised to JSON.
            return AutoOrderTrackInfo(
                orderInfo.businessInfo.deliveryId ?: "",
                OrderUtils.getServiceTypeName(orderInfo.businessInfo.serviceType)
            ).toJsonElementOf()
        }

        override fun onClose() {
            super.onClose()
        }

        override fun onAccept() {
            cancelNotifySound()
            trackEvent("click", "order_details")
            ChatUtils.gotoOngoingPage(
                orderInfo.businessInfo.driverDeliveryOrderId,
                null,
                orderInfo.businessInfo.serviceType
            )
            // The result is dispatched while the activity is still alive, and finish() runs last.
            EventTracker.dispatchResult(activity.pop, Activity.RESULT_OK, null)
            activity.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a popup that resumes more than once reports the shown
        // event each time.
        PushActionLogReporter.onPopShown(
            orderInfo.pushSource,
            orderInfo.pushSeqId
        )
    }
}
