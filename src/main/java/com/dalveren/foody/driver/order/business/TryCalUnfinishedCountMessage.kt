/*
 * Builds its text on each call from DeliveriesHelper.getOnGoingOrderCount()'s current result.
 */
package com.dalveren.foody.driver.order.business

object TryCalUnfinishedCountMessage : () -> String {
    override fun invoke(): String {
        return "try to cal unfinishedDeliveryCount ${DeliveriesHelper.getOnGoingOrderCount()}"
    }
}
