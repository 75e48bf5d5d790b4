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
import payload.TrackExtra
import app.popup2.PopupBase
import app.tracking5.EventTracker
import vn.foody.delivery.R

/**
 * Popup view model for an offer of several orders at once. The offer is either a plain group or
 * part of a stack, and whether stack info is present changes the texts and the auto-reporting.
 */
class MultiAssignOrderViewModel: AbsAssignOrderViewModel<MultiOrder>(), DeliveryItemClickListener {

    private val tag = "MultiAssignOrderViewModel"

    override fun getOrderPosition(): Int? {
        return orderInfo.getAssignmentType()
    }

    override fun getTakeType(): Int? {
        return orderInfo.getAutoTakeEnabled()
    }

    override fun shouldAutoReport(): Boolean {
        // Only stacked offers auto-report. A plain grouped offer returns false.
        return orderInfo.getStackInfo() != null
    }

    override fun onViewed() {
        super.onViewed()
        PushActionLogReporter.onPopShown(
            orderInfo.getPushSource(),
            orderInfo.getPushSeqId()
        )
    }

    override fun getOrderItems(): List<BusinessInfo?> {
        // An order without business info becomes an empty BusinessInfo, so the result has one
        // entry per order.
        return orderInfo.getOrderList().map { it.getBusinessInfo() ?: BusinessInfo() }
    }

    override fun getEarningText(): String {
        return if (orderInfo.getStackInfo() == null) {
            // The "total" wording is used only when a non-stacked offer holds more than one order.
            if(orderInfo.getOrderList().size > 1){
                Utils.getResString(R.string.total_earning)
            }else{
                Utils.getResString(R.string.earning)
            }
        } else {
            AppUtils.getContext().resources.getString(R.string.stack_order_earning)
        }
    }

    override fun getTrackExtra(): TrackExtra? {
        return OrderStackTrackInfo(remainSeconds,
            orderInfo.getOrderList().map {
                Item(
                    it.getBusinessInfo()?.getDeliveryId() ?: "",
                    OrderUtils.getServiceTypeName(it.getBusinessInfo()?.getServiceType())
                )
            }
        ).toJsonElementOf()
    }

    override fun getPushArriveTime() = orderInfo.getPushArriveTime()?.safelyToLong()

    override fun getDeliverySequenceTip(): String {
        return if (orderInfo.getStackInfo() == null) {
            super.getDeliverySequenceTip()
        } else {
            AppUtils.getContext().resources.getString(R.string.stack_order_delivery_tip)
        }
    }

    override fun getTakeEndTime() = orderInfo.getTakeDuration()

    override fun getOrderId() = orderInfo.getTakeEndTime()

    // The title depends on the position of this order within a stack
    override fun getTitleText(): String {
        return when (orderInfo.getStackInfo()?.getOrderNumber()) {
            null -> AppUtils.getContext().resources.getString(
                R.string.assign_grouped_order_title,
                orderInfo.getOrderList().size
            )
            // Stack positions 2 and 3 have their own strings. Any other number, 1 included, goes
            // to the formatted template; for example, 4 fills it with 4.
            2 -> AppUtils.getContext().resources.getString(R.string.assign_second_order_title)
            3 -> AppUtils.getContext().resources.getString(R.string.assign_third_order_title)
            else -> String.format(
                AppUtils.getContext().resources.getString(R.string.assign_more_order_title),
                orderInfo.getStackInfo()?.getOrderNumber()
            )
        }
    }

    override fun onTakeOrderSuccess(deliveryId: String?, activity: PopupBase) {
        LogManager.logDebug(tag) {
            "onTakeOrderSuccess >>> groupId is $deliveryId"
        }
        // A null, empty or blank id returns early. The popup then stays open and no ongoing
        // deliveries are recorded.
        if (deliveryId.isNullOrEmpty() || deliveryId.isBlank()) {
            return
        }
        ChatUtils.gotoOngoingPage(
            driverDeliveryOrderId = deliveryId,
            uiInfo = null,
            serviceType = orderInfo.getDeliveryUiInfoList().firstOrNull()?.getServiceType()
        )
        LogManager.logDebug(tag) {
            "take stack order success refresh Deliveries"
        }
        // Every order in the offer is registered as ongoing before the popup closes.
        orderInfo.getOrderList().forEach {
            updateDeliveryLocations(it)
        }
        EventTracker.onPopClosed(activity.getPop(), -1, null)
        activity.finish()
    }

    fun updateDeliveryLocations(singleOrder: SingleOrder) {
        DeliveriesHelper.addOnGoingOrder(
            orderId = singleOrder.getBusinessInfo()?.getOrderId(),
            pickupLat = singleOrder.getOriginLocation()?.getLatitude(),
            pickupLng = singleOrder.getOriginLocation()?.getLongitude(),
            deliveryLat = singleOrder.getDestLocation()?.getLatitude(),
            deliveryLng = singleOrder.getDestLocation()?.getLongitude()
        )
    }

    override fun trackEvent(view: String?, eventName: String, extra: TrackExtra?) {
        TrackerUtils.trackUserBehavior("foody_driver_new_orders", null, eventName, view, extra)
    }

    override fun onClickedAmount() {
    }

    override fun onItemClick(uiInfo: DeliveryUIInfo) {}

    override fun getOverallUIInfo(): OverallUIInfo {
        return orderInfo.getOverallUIInfo()
    }

    fun isMoreThanTwoOrders(): Boolean {
        // True only from three orders upward.
        return orderInfo.getOrderList().size > 2
    }

    fun getLocationsText() : String {
        return AppUtils.getContext().getString(R.string.n_locations, orderInfo.getDeliveryUiInfoList().size)
    }
}
