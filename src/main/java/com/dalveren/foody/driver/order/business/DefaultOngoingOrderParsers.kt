/*
 * Returns, on each call, a new one-element list holding a fresh ConcreteBase instance.
 */
package com.dalveren.foody.driver.order.business

import zq.ConcreteBase

object DefaultOngoingOrderParsers : () -> List<ConcreteBase> {
    override fun invoke(): List<ConcreteBase> {
        return listOf(
            ConcreteBase()
        )
    }
}
