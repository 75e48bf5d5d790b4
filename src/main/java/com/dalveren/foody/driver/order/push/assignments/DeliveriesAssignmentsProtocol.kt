/*
 * Fetches delivery assignments for a push token with a blocking POST, or returns a pending mock
 * push detail instead when one is present. For a network call, the response becomes a Result2.
 * HTTP errors, empty bodies, nonzero business codes and null data all become Failed. Any exception
 * thrown while reading or parsing the body becomes an HttpException with that exception as its
 * cause. A Failed result is logged and the method returns null, while Ok returns its data. The
 * @WorkerThread annotation marks the method for background threads only.
 */
package com.dalveren.foody.driver.order.push.assignments

import androidx.annotation.WorkerThread
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.network.service.INetworkService
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.append
import com.dalveren.apm.base.gson.safelyFromJson
import com.dalveren.apm.base.gson.toJson
import com.dalveren.foody.common.network.BaseResponse
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.common.network.Empty
import com.dalveren.foody.common.network.HttpException
import com.dalveren.foody.common.network.emptyClazzName
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.test.order.MockPushHelper
import app.delivery.DeliveriesAssignmentsResp
import app.log3.LogManager
import app.result2.Result2
import app.services.SpearServiceLoader

class DeliveriesAssignmentsProtocol {

    companion object {

        /**
         * Computed once, when the companion is first used, from the apiUrl value at that moment; a
         * later change to apiUrl does not affect this string.
         */
        val ASSIGNMENT_URL =
            GlobalConfig.instance.apiUrl + "api/driver/deliveries/-/assignment"
    }

    @WorkerThread
    fun request(token: String): DeliveriesAssignmentsResp? {
        val mockJson = MockPushHelper.consumePendingPushDetail()
        // 如果存在Mock数据，直接返回Mock，不调用实际接口
        if (!mockJson.isNullOrBlank()) {
            LogManager.logDebug("DeliveriesAssignmentsProtocol") { "[request] return mock, token: $token" }
            val mockResp: BaseResponse<DeliveriesAssignmentsResp>? =
                GsonProvider.def().safelyFromJson(
                    mockJson,
                    object : TypeToken<BaseResponse<DeliveriesAssignmentsResp>>() {}.type,
                )
            // Yields null when the mock could not be parsed or has no data; unlike the network
            // path, the mock's code field is never checked.
            return mockResp?.data
        }

        val networkService = SpearServiceLoader.getService(INetworkService::class.java)
        val params = JsonObject().append("token", token)
        LogManager.logDebug("DeliveriesAssignmentsProtocol") { "[request] token: $token" }
        // A missing network service or a null response ends the call with null, and no failure is
        // logged.
        val response = networkService?.doPost(ASSIGNMENT_URL, params) ?: return null
        // 解析响应：HTTP 错误、空响应、业务错误码、空数据都转为失败结果
        val result: Result2<DeliveriesAssignmentsResp> = if (!response.isSuccessful) {
            // The body of an unsuccessful response is never read, so it is closed here.
            response.close()
            Result2.Failed(HttpException(response.code(), response.message()))
        } else {
            // runCatching catches exceptions from reading the body and from Gson parsing, so
            // malformed JSON becomes a Failed result and does not propagate.
            val parsed = runCatching<Result2<DeliveriesAssignmentsResp>> {
                val bodyString = response.body()?.string()
                if (bodyString.isNullOrEmpty()) {
                    Result2.Failed(HttpException(message = "Response body is empty"))
                } else {
                    val resp: BaseResponse<DeliveriesAssignmentsResp>? = Gsons.getDefaultGson().fromJson(
                        bodyString,
                        object : TypeToken<BaseResponse<DeliveriesAssignmentsResp>>() {}.type,
                    )
                    when {
                        resp == null -> Result2.Failed(HttpException(message = "Response body is empty"))
                        resp.code != 0 -> Result2.Failed(BizException(resp.code, resp.msg))
                        DeliveriesAssignmentsResp::class.java.name == emptyClazzName ->
                            Result2.Ok(Empty() as DeliveriesAssignmentsResp)
                        resp.data == null -> Result2.Failed(
                            HttpException(message = "Response data filed required nonNull but null"),
                        )
                        else -> Result2.Ok(resp.data!!)
                    }
                }
            }
            // The block always returns a non-null Result2 when it succeeds, so getOrNull is null
            // only after an exception; the error-is-null branch is a fallback.
            parsed.getOrNull() ?: parsed.exceptionOrNull().let { error ->
                if (error == null) {
                    Result2.Failed(HttpException(message = "Unknown Error"))
                } else {
                    Result2.Failed(HttpException(cause = error))
                }
            }
        }
        // Only Ok returns data; Failed is logged at info level and falls through to the final
        // return null.
        when (result) {
            is Result2.Failed -> {
                LogManager.logInfo("DeliveriesAssignmentsProtocol") { "[request] failed, msg: ${result.cause.message}" }
            }

            is Result2.Ok -> {
                LogManager.logDebug("DeliveriesAssignmentsProtocol") { "[request] success: ${result.data.toJson()}" }
                return result.data
            }
        }
        return null
    }
}
