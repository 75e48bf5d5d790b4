/*
 * Supplies a text naming the held request's URL, read when invoked.
 */
package com.dalveren.foody.driver.order.business

import okhttp3.Request

class RequestNotFoundMessage(private val request: Request) : () -> String {
    override fun invoke(): String {
        return "OngoingOrderParser Not found for url ${request.url()}"
    }
}
