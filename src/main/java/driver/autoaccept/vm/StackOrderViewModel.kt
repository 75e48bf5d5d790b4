/*
 * Fills in the auto-accept popup for a MultiOrder, which may hold several orders and optional
 * stack info. The earning label, the page title and whether tracking is on all depend on stackInfo
 * and on how many orders are in the list. The StackOrderActions handler covers closing and
 * accepting. Close dispatches -2 and accept dispatches -1; both then finish the popup. Its
 * tracking events go under one event name, with one item per order in the list.
 */
package driver.autoaccept.vm

import app.debug.AppContextHolder
import app.deeplink.toJsonNode
import app.order.BusinessInfo
import app.order.MultiOrder
import app.order.OverallUIInfo
import app.popup2.PopupBase
import app.tracking5.EventTracker
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.order.AbsAutoAcceptOrderViewModel
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.order.formatDimensions
import com.dalveren.foody.driver.order.packageTypeLabel
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.tracker.order.AutoOrderStackTrackInfo
import com.dalveren.foody.driver.tracker.order.Item
import com.google.gson.JsonObject
import vn.foody.delivery.R

class StackOrderViewModel : AbsAutoAcceptOrderViewModel<MultiOrder>() {

    /**
     * Orders without businessInfo get an empty BusinessInfo, so the list stays as long as
     * orderList.
     */
    override val trackingItems: List<BusinessInfo>
        get() = orderInfo.orderList.map { it.businessInfo ?: BusinessInfo() }

    override val earningText: String
        get() = when {
            orderInfo.stackInfo != null -> AppContextHolder.getContext().resources.getString(R.string.stack_order_earning)
            orderInfo.orderList.size > 1 -> Utils.getResString(R.string.total_earning)
            else -> Utils.getResString(R.string.earning)
        }

    override val pageName: String
        get() {
            val stackInfo = orderInfo.stackInfo
            // With no stack position, the title carries the order count, e.g. 3 orders fill the
            // count into the n-order title. With a position, 2 and 3 have their own titles and any
            // other value, such as 4, is formatted into the generic title.
            if (stackInfo?.orderOfStack == null) {
                val count = orderInfo.orderList.size
                return AppContextHolder.getContext().resources.getString(R.string.auto_accept_n_order_title, count)
            } else {
                return when (orderInfo.stackInfo?.orderOfStack) {
                    2 -> AppContextHolder.getContext().resources.getString(R.string.auto_accept_second_order_title)
                    3 -> AppContextHolder.getContext().resources.getString(R.string.auto_accept_third_order_title)
                    else -> String.format(
                        AppContextHolder.getContext().resources.getString(R.string.auto_accept_more_order_title),
                        orderInfo.stackInfo?.orderOfStack
                    )
                }
            }
        }

    override val trackerSource: OverallUIInfo
        get() = orderInfo.overallUIInfo

    /**
     * Tracking is on only when stack info is present.
     */
    override val isTrackingEnabled: Boolean
        get() = orderInfo.stackInfo != null

    inner class StackOrderActions(activity: PopupBase) : ClickHandler(activity) {
        override fun onClose() {
            // The result is dispatched and the activity finished before the click is logged and
            // the sound is cancelled.
            EventTracker.dispatchResult(activity.pop, -2)
            activity.finish()
            trackEvent("click", "ok")
            cancelNotifySound()
        }

        override fun onAccept() {
            cancelNotifySound()
            trackEvent("click", "order_details")
            // Only the first order is opened. With an empty list, both the id and the service type
            // passed on are null.
            val delivery = orderInfo.orderList.getOrNull(0)
            val deliveryId = delivery?.businessInfo?.driverDeliveryOrderId
            ChatUtils.gotoOngoingPage(deliveryId, null, delivery?.businessInfo?.serviceType)
            EventTracker.dispatchResult(activity.pop, -1)
            activity.finish()
        }

        /**
         * Replaces the inherited event with the fixed "foody_driver_auto_accept_n_orders" name and
         * attaches this handler's tracker payload.
         */
        override fun trackEvent(type: String?, target: String?) {
            TrackerUtils.trackUserBehavior("foody_driver_auto_accept_n_orders", null, target, type, getTracker())
        }

        override fun onAmount() {

        }

        override fun getTracker(): JsonObject {
            // Builds one Item per order. Missing business info gives an empty delivery id and null
            // package fields.
            val items = orderInfo.orderList.map {
                val businessInfo = it.businessInfo
                Item(businessInfo?.deliveryId ?: "",
                    OrderUtils.getServiceTypeName(businessInfo?.serviceType),
                    businessInfo?.deliveryPackage?.let { pkg -> pkg.packageTypeLabel() },
                    businessInfo?.deliveryPackage?.weight,
                    businessInfo?.deliveryPackage?.let { pkg -> pkg.formatDimensions() },
                    orderInfo.overallUIInfo.labelList.any { pair -> pair.first == 4 },
                    businessInfo?.payToMerchant?.safelyToInt())
            }
            return AutoOrderStackTrackInfo(items).toJsonNode()
        }
    }
}
