/*
 * Supplies a text that embeds the held mutable list's string form as it is at each invoke, after a
 * fixed prefix.
 */
package com.dalveren.foody.driver.order.business

import app.event2.MixDeliveriesItem

class OngoingOrdersMessage(
    private val ongoingOrders: MutableList<MixDeliveriesItem>
) : () -> String {
    override fun invoke(): String {
        return "parseUnfinishedDeliveriesCount() >>> \nongoingOrders=${ongoingOrders}"
    }
}
