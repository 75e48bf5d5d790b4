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
import payload.TrackExtra
import app.popup2.PopupBase
import app.tracking5.EventTracker

/**
 * View model for a single SPX order. Business info and locations are read here without null
 * checks, unlike in the multi-order model.
 */
class SPXSingleAssignOrderViewModel : AbsAssignOrderViewModel<SingleSPXOrder>() {
    private val tag = "order.SPXAssignOrderViewModel"

    override fun getOrderPosition(): Int? {
        return orderInfo.getAssignmentType()
    }

    override fun getTakeType(): Int? {
        return orderInfo.getAutoTakeEnabled()
    }

    override fun onViewed() {
        super.onViewed()
        PushActionLogReporter.onPopShown(
            orderInfo.getPushSource(),
            orderInfo.getPushSeqId()
        )
    }

    override fun getOrderItems(): List<BusinessInfo?> {
        // Always a one-element list holding the order's business info.
        return listOf(orderInfo.getBusinessInfo())
    }

    override fun getTrackExtra(): TrackExtra? {
        return OrderTrackInfo(
            remainSeconds, orderInfo.getBusinessInfo().getDeliveryId() ?: "",
            OrderUtils.getServiceTypeName(orderInfo.getBusinessInfo().getServiceType())
        ).toJsonElementOf()
    }

    override fun getPushArriveTime() = orderInfo.getPushArriveTime()?.safelyToLong()

    override fun getTakeEndTime() = orderInfo.getTakeDuration()

    override fun getOrderId() = orderInfo.getTakeEndTime()

    override fun onTakeOrderSuccess(driverDeliveryOrderId: String?, activity: PopupBase) {
        LogManager.logDebug(tag) {
            "onTakeOrderSuccess >>> driverDeliveryOrderId is $driverDeliveryOrderId"
        }
        // A null, empty or blank id returns early. The popup then stays open, and there is no
        // navigation and no location update.
        if (driverDeliveryOrderId.isNullOrEmpty() || driverDeliveryOrderId.isBlank()) {
            return
        }
        ChatUtils.gotoOngoingPage(
            driverDeliveryOrderId = driverDeliveryOrderId,
            uiInfo = null,
            serviceType = orderInfo.getBusinessInfo().getServiceType()
        )
        LogManager.logDebug(tag) {
            "take spx order success refresh Deliveries"
        }
        // The order is registered as ongoing before the pop-close event is tracked and the
        // activity is finished.
        updateDeliveryLocations(orderInfo)
        EventTracker.onPopClosed(activity.getPop(), -1, null)
        activity.finish()
    }

    override fun getOverallUIInfo(): OverallUIInfo {
        return orderInfo.getOverallUIInfo()
    }

    /**
     * Passes the business-info order id and both coordinate pairs to DeliveriesHelper. Origin and
     * destination are dereferenced directly.
     */
    fun updateDeliveryLocations(cardInfo: SingleSPXOrder) {
        DeliveriesHelper.addOnGoingOrder(
            orderId = cardInfo.getBusinessInfo().getOrderId(),
            pickupLat = cardInfo.getOriginLocation().getLatitude(),
            pickupLng = cardInfo.getOriginLocation().getLongitude(),
            deliveryLat = cardInfo.getDestLocation().getLatitude(),
            deliveryLng = cardInfo.getDestLocation().getLongitude()
        )
    }
}
