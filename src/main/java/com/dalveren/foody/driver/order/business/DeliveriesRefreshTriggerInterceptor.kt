/*
 * OkHttp interceptor that asks DeliveriesHelper.refresh for a throttled deliveries refresh after a
 * request to one of the listed driver action endpoints succeeds. The response is always returned
 * unchanged.
 */
package com.dalveren.foody.driver.order.business

import app.log3.LogManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.regex.Pattern

/**
 * 根据接口Url进行deliveries和运单数量刷新
 */
class DeliveriesRefreshTriggerInterceptor : Interceptor {

    private val urlPatterns = listOf(
        // 接单、完成、放弃订单
        Pattern.compile("/api/driver/deliveries/[^/]+/action/(take|complete|drop)"),
        // 批量接单
        Pattern.compile("/api/driver/driver-deliveries/-/action/take"),

        // SPX接单、取消、放弃
        Pattern.compile("/api/driver/spx/expresses/[^/]+/action/(take|cancel|drop)"),
        // 取消订单
        Pattern.compile("/api/driver/orders/[^/]+/action/cancel"),
        // SPX送达订单
        Pattern.compile("/api/driver/spx/deliveries/[^/]+/action/complete")
    )

    private fun matchesRefreshUrl(request: Request): Boolean {
        val encodedPath = request.url().encodedPath()
        return urlPatterns.any {
            // find() matches anywhere in the encoded path, so the pattern need not cover the whole
            // path.
            it.matcher(encodedPath).find()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // isSuccessful covers only 2xx codes, so failed actions skip the refresh; an exception
        // thrown by proceed also skips it.
        if (matchesRefreshUrl(request) && response.isSuccessful) {
            LogManager.logDebug("DeliveriesRefreshTriggerInterceptor") {
                "url match and refresh carry order count"
            }
            DeliveriesHelper.refresh()
        }
        return response
    }
}
