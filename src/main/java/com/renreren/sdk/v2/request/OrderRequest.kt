/*
 * Request of type 8194 with a payment id, an order, a channel type (default 2) and a language
 * (default "en"); reserved1 and reserved2 are plain constructor parameters, not properties.
 */
package com.renreren.sdk.v2.request

import com.renreren.sdk.v2.common.data.Order

class OrderRequest(
    var paymentId: String? = null,
    reserved1: String? = null,
    var channelType: Int = 2,
    var order: Order? = null,
    reserved2: String? = null,
    var language: String = "en",
    val bufferSize: Int = 4096
) : BaseRequest() {

    override fun type(): Int {
        return 8194
    }

    override fun bufferSize(): Int {
        return bufferSize
    }

}
