/*
 * Holds one order's type, code, status, creation time, quantity and an optional image-message
 * detail.
 */
package app.model3

import app.chat.model.MessageImageResponse

class OrderInfo2(
    val orderType: Int,
    val orderCode: String,
    val status: Int,
    val createTime: Long,
    val quantity: Int,
    val detail: MessageImageResponse?,
)
