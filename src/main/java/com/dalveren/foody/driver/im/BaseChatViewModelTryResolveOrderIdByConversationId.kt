/*
 * Copies the order id into the view model, taking only a success payload.
 */
package com.dalveren.foody.driver.im

import app.upload2.Result2

/**
 * 根据解析结果设置订单号，解析失败时设置为空字符串
 */
fun BaseChatViewModel.tryResolveOrderIdByConversationId(orderId: Result2<String>) {
    val order = (orderId as? Result2.Success<String>)?.data ?: ""
    this.orderId = order
}
