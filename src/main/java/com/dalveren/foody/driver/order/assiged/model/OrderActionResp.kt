package com.dalveren.foody.driver.order.assiged.model

import androidx.annotation.Keep

/**
 * 对订单执行操作的响应
 * @param delivery_order_id 对应的运单id
 */
@Keep
data class OrderActionResp(
    val delivery_order_id: String = ""
)
