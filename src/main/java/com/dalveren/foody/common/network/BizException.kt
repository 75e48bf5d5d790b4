package com.dalveren.foody.common.network

/**
 * 业务返回异常
 */
class BizException(val code: Int?, override val message: String?) : ParseException()
