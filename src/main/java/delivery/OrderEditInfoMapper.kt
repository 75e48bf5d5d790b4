/*
 * Converts a stored order-edit entity into the nested info objects, copying the ids and the pickup
 * sequence unchanged.
 */
package delivery

import app.db.OrderEditEntity

fun OrderEditEntity.toOrderEditInfo(): OrderEditInfo {
    val deliveryInfo = DeliveryInfo(deliveryId)
    val orderInfo = OrderInfo(orderId, pickupSeq)
    val storeInfo = StoreInfo(storeId)
    return OrderEditInfo(deliveryInfo, orderInfo, storeInfo)
}
