/*
 * Formats a success log line carrying the response's pickup sequence, and only when it is invoked.
 */
package com.dalveren.foody.driver.order.deliveryorder

import app.delivery.model.DeliveryDetailResp

class DeliveryDetailSuccessMessage(private val detail: DeliveryDetailResp) : () -> String {
    override fun invoke() = "getDeliveryDetail() success. seqId: ${detail.pickUpSeq}"
}
