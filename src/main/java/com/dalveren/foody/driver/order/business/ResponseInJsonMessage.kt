/*
 * Supplies a text embedding the held string verbatim after a fixed prefix.
 */
package com.dalveren.foody.driver.order.business

class ResponseInJsonMessage(private val responseInJson: String) : () -> String {
    override fun invoke(): String {
        return "parseUnfinishedDeliveriesCount() >>> \nresponseInJson=${responseInJson}"
    }
}
