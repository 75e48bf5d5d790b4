package com.dalveren.foody.driver.benefit.enumtype

/**
 * Order lifecycle statuses, from CREATED (unpaid) through COMPLETED or REFUNDED.
 */
enum class EnumOrderStatus {
    CREATED, //未支付
    EXPIRED,	//已过期
    PAID,	//已支付
    CANCELLED,	//已取消
    FULFILLED,	//兑换中
    COMPLETED	,//兑换成功
    REFUNDED,
}
