/*
 * Supplies one fixed text; invoking it has no other effect.
 */
package com.dalveren.foody.driver.order.business

object ResponseFailedMessage : () -> String {
    override fun invoke(): String {
        return "response is failed, do nothing"
    }
}
