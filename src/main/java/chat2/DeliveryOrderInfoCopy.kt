/*
 * Builds a new DeliveryOrderInfo from the fields of an existing one.
 */
package chat2

import app.delivery.model.DeliveriesResp

/**
 * productInfo is passed by reference, so both objects share one list.
 */
class DeliveryOrderInfoCopy(deliveryOrderInfo:DeliveryOrderInfo,deliveries:DeliveriesResp?) : DeliveryOrderInfo(deliveryOrderInfo.bizId,deliveryOrderInfo.orderId,deliveryOrderInfo.deliveryOrderId,deliveryOrderInfo.storeId,deliveryOrderInfo.merchantName,deliveryOrderInfo.deliveryOrderPickUpSeq,deliveryOrderInfo.deliveryStatus,deliveryOrderInfo.productInfo,deliveryOrderInfo.totalCount,deliveryOrderInfo.remark)
