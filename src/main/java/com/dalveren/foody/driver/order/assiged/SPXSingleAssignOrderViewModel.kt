/*
 * Supplies the order data shown by an assign-order popup for a single SPX order, held in orderInfo
 * as a SingleSPXOrder, and handles the step after a successful take. Values are read from
 * orderInfo on every access, and the single businessInfo is wrapped so list-based base logic sees
 * one item. dispatchOrderAction validates the id, opens the ongoing page, registers the order's
 * merchant and user coordinates with DeliveriesHelper, reports a result and finishes the popup
 * activity, in that order.
 */
package com.dalveren.foody.driver.order.assiged

import com.dalveren.android.base.common.safelyToLong
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.order.business.DeliveriesHelper
import com.dalveren.foody.driver.tracker.actionlog.push.PushActionLogReporter
import com.dalveren.foody.driver.tracker.order.OrderTrackInfo
import app.deeplink.toJsonElementOf
import app.log3.LogManager
import app.order.BusinessInfo
import app.order.OverallUIInfo
import app.order.SingleSPXOrder
import com.google.gson.JsonObject
import app.popup2.PopupBase
import app.tracking5.EventTracker

class SPXSingleAssignOrderViewModel : AbsAssignOrderViewModel<SingleSPXOrder>() {
    private val tag = "order.SPXAssignOrderViewModel"

    override val orderPosition: Int?
        get() = orderInfo.assignmentType

    override val takeType: Int?
        get() = orderInfo.autoTakeEnabled

    override fun onViewed() {
        super.onViewed()
        PushActionLogReporter.onPopShown(
            orderInfo.pushSource,
            orderInfo.pushSeqId
        )
    }

    override val orderItems: List<BusinessInfo>
        get() = listOf(orderInfo.businessInfo)

    override val trackExtra: JsonObject?
        get() = OrderTrackInfo(
            remainSeconds, orderInfo.businessInfo.deliveryId ?: "",
            OrderUtils.getServiceTypeName(orderInfo.businessInfo.serviceType)
        ).toJsonElementOf()

    override val pushArriveTime: Long?
        get() = orderInfo.pushArriveTime?.safelyToLong()

    override val countDownMillis: Long?
        get() = orderInfo.takeDuration

    override val takeEndTime: String?
        get() = orderInfo.takeEndTime

    override fun dispatchOrderAction(driverDeliveryOrderId: String?, activity: PopupBase) {
        LogManager.logDebug(tag) {
            "onTakeOrderSuccess >>> driverDeliveryOrderId is $driverDeliveryOrderId"
        }
        // Null, empty and whitespace-only ids return early with no navigation, and the popup stays
        // open.
        if (driverDeliveryOrderId.isNullOrEmpty() || driverDeliveryOrderId.isBlank()) {
            return
        }
        // serviceType is read straight from businessInfo, unlike the multi-order model, which uses
        // its first delivery UI entry.
        ChatUtils.gotoOngoingPage(
            driverDeliveryOrderId = driverDeliveryOrderId,
            expressId = null,
            serviceType = orderInfo.businessInfo.serviceType
        )
        LogManager.logDebug(tag) {
            "take spx order success refresh Deliveries"
        }
        // Locations are registered before the result is reported and the activity is finished.
        updateDeliveryLocations(orderInfo)
        EventTracker.dispatchResult(activity.pop, -1, null)
        activity.finish()
    }

    override val overallUiInfo: OverallUIInfo
        get() = orderInfo.overallUIInfo

    fun updateDeliveryLocations(cardInfo: SingleSPXOrder) {
        // Coordinates are read from the order passed in, not from orderInfo, so callers decide
        // which order is registered.
        DeliveriesHelper.addOnGoingOrder(
            orderId = cardInfo.businessInfo.orderId,
            merchantLatitude = cardInfo.originLocation.latitude,
            merchantLongitude = cardInfo.originLocation.longitude,
            userLatitude = cardInfo.destLocation.latitude,
            userLongitude = cardInfo.destLocation.longitude
        )
    }
}
