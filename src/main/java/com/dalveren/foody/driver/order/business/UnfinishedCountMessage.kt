/*
 * Each invoke calls DeliveriesHelper.getOnGoingOrderCount() again and embeds that result.
 */
package com.dalveren.foody.driver.order.business

object UnfinishedCountMessage : () -> String {
    override fun invoke(): String {
        return "unfinishedDeliveryCount ${DeliveriesHelper.getOnGoingOrderCount()}"

    }
}
