/*
 * Adapts a SingleFoodOrder to the shared assign-order view model. Each abstract property reads one
 * field of orderInfo, and orderItems wraps the one business info in a list. When an order action
 * gets an id, the driver is sent to the ongoing page, the order is recorded as ongoing and the
 * popup closes with RESULT_OK.
 */
package com.dalveren.foody.driver.order.assiged

import android.app.Activity
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.foody.driver.im.utils.ChatUtils
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.order.business.DeliveriesHelper
import com.dalveren.foody.driver.tracker.actionlog.push.PushActionLogReporter
import com.dalveren.foody.driver.tracker.order.OrderTrackInfo
import com.google.gson.JsonObject
import app.deeplink.toJsonElementOf
import app.log3.LogManager
import app.order.BusinessInfo
import app.order.OverallUIInfo
import app.order.SingleFoodOrder
import app.popup2.PopupBase
import app.tracking5.EventTracker

class FoodSingleAssignViewModel : AbsAssignOrderViewModel<SingleFoodOrder>() {

    override fun onViewed() {
        super.onViewed()
        // Reports the popup as shown, using the push source and sequence id, after the base
        // handling.
        PushActionLogReporter.onPopShown(orderInfo.pushSource, orderInfo.pushSeqId)
    }

    override val orderPosition: Int?
        get() = orderInfo.assignmentType

    override val takeType: Int?
        get() = orderInfo.autoTakeEnabled

    override val pushArriveTime: Long?
        get() = orderInfo.pushArriveTime?.safelyToLong()

    override val countDownMillis: Long?
        get() = orderInfo.takeDuration

    override val overallUiInfo: OverallUIInfo
        get() = orderInfo.overallUIInfo

    override val takeEndTime: String?
        get() = orderInfo.takeEndTime

    /**
     * A single order always yields a one-element list.
     */
    override val orderItems: List<BusinessInfo>
        get() = listOf(orderInfo.businessInfo)

    /**
     * Rebuilt on every read, so it always uses the current remainSeconds. A missing delivery id is
     * sent as an empty string, and the service type name comes from code 1.
     */
    override val trackExtra: JsonObject?
        get() = OrderTrackInfo(
            remainSeconds,
            orderInfo.businessInfo.deliveryId ?: "",
            OrderUtils.getServiceTypeName(1)
        ).toJsonElementOf()

    override fun dispatchOrderAction(id: String?, activity: PopupBase) {
        // A null, empty or blank id returns at once, so nothing navigates, no ongoing order is
        // recorded and the activity stays open.
        if (id == null || id.isEmpty() || id.isBlank()) return
        ChatUtils.gotoOngoingPage(
            id,
            null,
            orderInfo.businessInfo.serviceType
        )
        LogManager.logDebug("order.AssignOrderViewModel") { "take food order success refresh Deliveries" }
        refreshDeliveries(orderInfo)
        // The result is sent for the pop before finish(), in the order ongoing page, record order,
        // result, then close.
        EventTracker.dispatchResult(activity.pop, Activity.RESULT_OK, null)
        activity.finish()
    }


    /**
     * Registers the order id with the origin and destination coordinates of the given order.
     */
    fun refreshDeliveries(info: SingleFoodOrder) {
        info.run {
            DeliveriesHelper.addOnGoingOrder(
                businessInfo.orderId,
                originLocation.latitude,
                originLocation.longitude,
                destLocation.latitude,
                destLocation.longitude
            )
        }
    }
}
