/*
 * A fixed set of four order tab states whose ordinals follow declaration order.
 */
package com.dalveren.foody.driver.benefit.enumtype

enum class EnumOrderTabStatus {
    TO_RECEIVE, //兑换中
    COMPLETED,
    CANCELLED,
    REFUND	//退款
}
