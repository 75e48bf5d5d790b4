/*
 * Formats a failure log line from a parse exception's message, and only when it is invoked.
 */
package com.dalveren.foody.driver.order.deliveryorder

import com.dalveren.foody.common.network.ParseException

class DeliveryDetailFailureMessage(private val exception: ParseException) : () -> String {
    override fun invoke() = "getDeliveryDetail() failed. msg: ${exception.message}"
}
