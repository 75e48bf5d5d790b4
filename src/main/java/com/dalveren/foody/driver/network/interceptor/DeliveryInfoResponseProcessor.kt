/*
 * Refreshes the driver's ongoing orders from delivery-list responses. canProcess is checked
 * against the outgoing request first, and process then reads the matching response body. The
 * parsed orders are flattened into MixDeliveriesItem values and handed to DeliveriesHelper.
 */
package com.dalveren.foody.driver.network.interceptor

import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.foody.common.network.BaseResponse
import com.dalveren.foody.driver.global.init.tasks.network.NetworkConst
import com.dalveren.foody.driver.location.business.model.BriefLocation
import com.dalveren.foody.driver.order.business.DeliveriesHelper
import app.event2.DeliveryOrder
import app.event2.GetDeliveriesInfoByUidResponseData
import app.event2.MixDeliveriesItem
import app.log3.LogManager
import okhttp3.Request
import okhttp3.Response
import reflect.TypeToken

private const val TAG = "DeliveryInfoResponseProcessor"

/**
 * Holds no state, so one instance can serve any number of request and response pairs.
 */
class DeliveryInfoResponseProcessor {

    /**
     * The path test is a substring match, so a longer path that contains the segment also
     * qualifies; a missing filter_type yields null and returns false.
     */
    fun canProcess(request: Request): Boolean {
        val uriString = request.url.encodedPath
        if(uriString.contains("/api/v5/delivery/get-driver-delivery-list-by-uid").not()) {
            return false
        } else {
            val url = request.url
            // only the delivery list requested with filter_type=2 is handled here
            val filterType = url.queryParameter("filter_type")
            if(filterType == "2") {
                LogManager.logWarning(TAG) { "need to process vn get delivery info response. url=$url." }
                return true
            }
            return false
        }
    }

    fun process(response: Response) {
        // Without a readable JSON body nothing is parsed and the ongoing orders stay untouched.
        val responseJson = NetworkConst.getResponseJson(response, TAG) ?: return
        // The anonymous TypeToken subclass keeps the nested generic arguments, so Gson builds the
        // data class instead of plain maps.
        val type = object : TypeToken<BaseResponse<GetDeliveriesInfoByUidResponseData>>() {}.type
        val ordersResponse = Gsons.getDefaultGson().safelyFromJsonStringWithType<BaseResponse<GetDeliveriesInfoByUidResponseData>>(responseJson, type)?: return
        // An unsuccessful response also leaves the stored orders as they were.
        if (ordersResponse.isSuccess().not()) {
            return
        }

        // Two union deliveries holding 2 and 1 orders flatten to a list of 3 items. A null data or
        // unionDeliveries gives a null list.
        val mixDeliveryItems = ordersResponse.data?.unionDeliveries
            ?.map { unionDeliveries ->
                unionDeliveries.deliveryOrders.map { deliveryOrder ->
                    deliveryOrder.toMixDeliveriesItem()
                }
            }
            ?.flatten()

        DeliveriesHelper.setOnGoingOrders(mixDeliveryItems)
        LogManager.logWarning(TAG) { "vn get delivery info success. update ongoing orders count to ${mixDeliveryItems?.size}." }

        mixDeliveryItems?.forEach {
            LogManager.logDebug(TAG) { "MixDeliveriesItem: ${GsonProvider.prettyPrint().u(it)}" }
        }
    }

    /**
     * The drop-off becomes the destination and the pick-up the source. biz is the numeric value of
     * the biz type, written as text.
     */
    fun DeliveryOrder.toMixDeliveriesItem(): MixDeliveriesItem {
        val orderId = this.orderInfo.orderId.toString()
        val pickUpLatitude = this.deliveryInfo.pickUp.location.latitude
        val pickUpLongitude = this.deliveryInfo.pickUp.location.longitude
        val pickUp = BriefLocation(pickUpLatitude, pickUpLongitude)
        val dropOffLatitude = this.deliveryInfo.dropOff.location.latitude
        val dropOffLongitude = this.deliveryInfo.dropOff.location.longitude
        val dropOff = BriefLocation(dropOffLatitude, dropOffLongitude)
        val orderType = this.orderInfo.orderType
        val bizType = this.orderInfo.bizInfo.type.value.toString()
        val biz = bizType
        val state = this.state
        return MixDeliveriesItem(
            orderId = orderId,
            destination = dropOff,
            source = pickUp,
            orderType = orderType,
            biz = biz,
            state = state
        )
    }
}
