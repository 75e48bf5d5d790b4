package com.dalveren.foody.driver.global.exceptions

/**
 * Http 网络异常, 状态码非正常的http状态码
 */
class NetworkException(msg: String, val code: Int) : Exception(msg)
