/*
 * Supplies the order data shown by an assign-order popup for a group or stack of orders, held in
 * orderInfo as a MultiOrder, and handles the step after a successful take. Most members are
 * property getters that read orderInfo on every access, so labels and tracking data always reflect
 * the current order info. Labels and titles depend on whether stackInfo is present and on the size
 * of orderList. dispatchOrderAction opens the ongoing page, registers the locations of every
 * contained order, reports a result and finishes the popup activity, in that order.
 */
package com.dalveren.foody.driver.order.assiged

import com.dalveren.android.base.common.safelyToLong
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.order.business.DeliveriesHelper
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.tracker.actionlog.push.PushActionLogReporter
import com.dalveren.foody.driver.tracker.order.Item
import com.dalveren.foody.driver.tracker.order.OrderStackTrackInfo
import app.debug.AppContextHolder as AppUtils
import app.delivery.dialog.DeliveryItemClickListener
import app.deeplink.toJsonElementOf
import app.log3.LogManager
import app.order.BusinessInfo
import app.order.DeliveryUIInfo
import app.order.MultiOrder
import app.order.OverallUIInfo
import app.order.SingleOrder
import com.google.gson.JsonObject
import app.popup2.PopupBase
import app.tracking5.EventTracker
import vn.foody.delivery.R

class MultiAssignOrderViewModel: AbsAssignOrderViewModel<MultiOrder>(), DeliveryItemClickListener {

    private val tag = "MultiAssignOrderViewModel"

    override val orderPosition: Int?
        get() = orderInfo.assignmentType

    override val takeType: Int?
        get() = orderInfo.autoTakeEnabled

    override fun shouldAutoReport(): Boolean {
        // Auto reporting applies only to stacked orders; a grouped order with null stackInfo
        // returns false.
        return orderInfo.stackInfo != null
    }

    override fun onViewed() {
        super.onViewed()
        PushActionLogReporter.onPopShown(
            orderInfo.pushSource,
            orderInfo.pushSeqId
        )
    }

    override val orderItems: List<BusinessInfo>
        get() = orderInfo.orderList.map { it.businessInfo ?: BusinessInfo() }

    override val earningText: String
        get() = if (orderInfo.stackInfo == null) {
            if(orderInfo.orderList.size > 1){
                Utils.getResString(R.string.total_earning)
            }else{
                Utils.getResString(R.string.earning)
            }
        } else {
            AppUtils.getContext().resources.getString(R.string.stack_order_earning)
        }

    override val trackExtra: JsonObject?
        get() = OrderStackTrackInfo(remainSeconds,
            orderInfo.orderList.map {
                // Each item pairs the deliveryId, or an empty string when it is missing, with the
                // service type name; remainSeconds is passed along with the items.
                Item(
                    it.businessInfo?.deliveryId ?: "",
                    OrderUtils.getServiceTypeName(it.businessInfo?.serviceType)
                )
            }
        ).toJsonElementOf()

    override val pushArriveTime: Long?
        get() = orderInfo.pushArriveTime?.safelyToLong()

    override val deliverySequenceTip: String
        get() = if (orderInfo.stackInfo == null) {
            super.deliverySequenceTip
        } else {
            AppUtils.getContext().resources.getString(R.string.stack_order_delivery_tip)
        }

    override val countDownMillis: Long?
        get() = orderInfo.takeDuration

    override val takeEndTime: String?
        get() = orderInfo.takeEndTime

    // The title depends on the position of this order within a stack
    override val assignOrderTitle: String
        get() = when (orderInfo.stackInfo?.orderOfStack) {
            // A null orderOfStack means the order is grouped rather than stacked, and the title is
            // filled with the number of orders.
            null -> AppUtils.getContext().resources.getString(
                R.string.assign_grouped_order_title,
                orderInfo.orderList.size
            )
            2 -> AppUtils.getContext().resources.getString(R.string.assign_second_order_title)
            // Positions 2 and 3 have fixed titles; every other value, such as 1 or 4, is formatted
            // into assign_more_order_title, so 4 produces that text with 4 filled in.
            3 -> AppUtils.getContext().resources.getString(R.string.assign_third_order_title)
            else -> String.format(
                AppUtils.getContext().resources.getString(R.string.assign_more_order_title),
                orderInfo.stackInfo?.orderOfStack
            )
        }

    override fun dispatchOrderAction(deliveryId: String?, activity: PopupBase) {
        LogManager.logDebug(tag) {
            "onTakeOrderSuccess >>> groupId is $deliveryId"
        }
        // Null, empty and whitespace-only ids all return here, so there is no navigation, no
        // location update and the popup stays open.
        if (deliveryId.isNullOrEmpty() || deliveryId.isBlank()) {
            return
        }
        // serviceType comes from the first deliveryUiInfoList entry and is null when that list is
        // empty.
        ChatUtils.gotoOngoingPage(
            driverDeliveryOrderId = deliveryId,
            expressId = null,
            serviceType = orderInfo.deliveryUiInfoList.firstOrNull()?.serviceType
        )
        LogManager.logDebug(tag) {
            "take stack order success refresh Deliveries"
        }
        // Every order in the group is registered, not only the first.
        orderInfo.orderList.forEach {
            updateDeliveryLocations(it)
        }
        // The result is reported through the popup's pop before the activity is finished.
        EventTracker.dispatchResult(activity.pop, -1, null)
        activity.finish()
    }

    fun updateDeliveryLocations(singleOrder: SingleOrder) {
        // Missing businessInfo or locations are passed on as null values.
        DeliveriesHelper.addOnGoingOrder(
            orderId = singleOrder.businessInfo?.orderId,
            merchantLatitude = singleOrder.originLocation?.latitude,
            merchantLongitude = singleOrder.originLocation?.longitude,
            userLatitude = singleOrder.destLocation?.latitude,
            userLongitude = singleOrder.destLocation?.longitude
        )
    }

    override fun trackEvent(actionType: String?, actionId: String?, value: JsonObject?) {
        TrackerUtils.trackUserBehavior("foody_driver_new_orders", null, actionId, actionType, value)
    }

    override fun onClickedAmount() {
    }

    override fun onItemClick(uiInfo: DeliveryUIInfo) {}

    override val overallUiInfo: OverallUIInfo
        get() = orderInfo.overallUIInfo

    fun isMoreThanTwoOrders(): Boolean {
        // True only for three or more orders.
        return orderInfo.orderList.size > 2
    }

    fun getLocationsText() : String {
        // The count comes from deliveryUiInfoList, not from orderList.
        return AppUtils.getContext().getString(R.string.n_locations, orderInfo.deliveryUiInfoList.size)
    }
}
