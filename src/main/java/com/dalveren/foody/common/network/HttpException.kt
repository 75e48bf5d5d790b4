package com.dalveren.foody.common.network

/**
 * Http请求失败异常
 */
class HttpException(
    val httpCode: Int = -1,
    override val message: String? = "Http request failed, errorCode: $httpCode",
    override val cause: Throwable? = null
) : ParseException()
