package com.dalveren.foody.common.network

/**
 * Base of the failures met while a response is fetched or read (BizException, HttpException).
 */
open class ParseException : Exception()
