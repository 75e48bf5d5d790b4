package com.dalveren.foody.driver.user

import app.event2.MixDeliveriesItem
import com.dalveren.foody.driver.order.business.DeliveriesHelper

/**
 * Reads the driver's ongoing orders that DeliveriesHelper keeps.
 */
object OrderListCache {

    class OrderListInfo(val orders: List<MixDeliveriesItem>, val inBatchCount: Int)

    /**
     * Orders of a batch delivery are those whose service type is the batch-delivery one; with
     * inBatch false the list holds all ongoing orders, with inBatch true the batch ones.
     */
    fun getAllOrderInfo(forPickup: Boolean, forDelivery: Boolean, inBatch: Boolean): OrderListInfo {
        // Every ongoing order is both picked up and delivered by the driver, so forPickup and
        // forDelivery select the same list.
        val all = DeliveriesHelper.onGoingOrders.toList()
        val batch = all.filter { it.serviceType == CommonConstants.DRIVER_SERVICE_TYPE_BATCH_DELIVERY }
        return OrderListInfo(if (inBatch) batch else all, batch.size)
    }
}
