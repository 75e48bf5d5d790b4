/*
 * Sends the device's model, OS, push and identifier fields to the device registration API and
 * wraps the reply as an ApiResult. await() runs fireImpl and stores the ApiResponse in result.
 * getValue, isLoading and isSuccess all read that field, so await() must have completed first. The
 * Retrofit DeviceApi lives in a companion Lazy built from GlobalConfig.apiUrl and the network
 * service, and it is shared by all DeviceFlow instances.
 */
package com.dalveren.foody.driver.login.flow

import androidx.annotation.AnyThread
import app.log3.LogManager
import app.login.model.ApiResponse
import app.login.model.ApiResult
import app.login.model.DeviceRequestParams
import app.net.NetworkUtils2
import app.debug.AppContextHolder
import app.services.SpearServiceLoader
import app.util.LazyFactory
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addNumberIfNotNull
import com.dalveren.android.base.common.gson.addStringIfNotNull
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.protocol.action.Errcode
import login.DeviceApi
import java.net.SocketTimeoutException

class DeviceFlow(private val request: DeviceRequestParams) : ApiResult<ApiResponse> {
    /**
     * Reading this through getValue, isLoading or isSuccess before await() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var result: ApiResponse

    private fun fireImpl(): ApiResponse {
        if (!NetworkUtils2.isConnected(AppContextHolder.requireContext())) {
            LogManager.logFatal(TAG) {
                "fireImpl() >>> network not available"
            }
            // -100 marks a timeout / unreachable network
            return ApiResponse("network not available", -100)
        }

        // Any exception raised while resolving sFoodyApiService or executing the call lands in
        // call instead of propagating. This includes the IllegalArgumentException from the
        // initializer and I/O errors from execute(), which blocks the calling thread.
        val call = runCatching {
            sFoodyApiService.value.registerDevice(
                JsonObject().apply {
                    addStringIfNotNull("device_model", request.deviceModel)
                    addStringIfNotNull("os_version", request.osVersion)
                    addStringIfNotNull("push_token", request.pushToken)
                    // push_type is added as a number and the other fields as strings, each through
                    // an IfNotNull helper.
                    addNumberIfNotNull("push_type", request.pushType)
                    addStringIfNotNull("channel", request.channel)
                    addStringIfNotNull("idfa", request.idfa)
                    addStringIfNotNull("mac", request.mac)
                    addStringIfNotNull("imei", request.imei)
                }
            ).execute()
        }
        // Retrofit's body() is null for a non-2xx response, so an HTTP error reaches the failure
        // branch with no exception attached.
        val rsp = call.getOrNull()?.body()

        return if (call.isSuccess && rsp != null) {
            LogManager.logDebug(TAG) {
                "fireImpl() >>> send device info success, code[${rsp.code}] msg:${rsp.msg}"
            }


            // Returned as received: a server error code inside the body still takes this branch,
            // and isSuccess() then compares rsp.code with Errcode.OK.
            rsp
        } else {
            // Only a socket timeout is mapped to -100, the same code as the offline case, so
            // isLoading() reports true for both.
            if (call.exceptionOrNull() is SocketTimeoutException) {
                LogManager.logInfo(TAG) {
                    "fireImpl() >>> Tob login status fail due to timeout:${call.exceptionOrNull()}"
                }
                return ApiResponse(
                    call.exceptionOrNull()?.message,
                    -100
                )
            }

            LogManager.logInfo(TAG) {
                "fireImpl() >>> device api failure for some reason:${call.exceptionOrNull()}\nresponse empty?[${rsp == null}]"
            }
            // Other exceptions and HTTP errors get Errcode.UNKNOWN. The message is null when the
            // call itself succeeded but the body was empty.
            ApiResponse(
                call.exceptionOrNull()?.message,
                Errcode.UNKNOWN.value
            )
        }
    }

    @AnyThread
    override suspend fun await(): ApiResult<ApiResponse> {
        // fireImpl blocks on network I/O and nothing here switches dispatchers, so the caller's
        // thread does the work.
        this.result = fireImpl()
        return this
    }

    override fun getValue(): ApiResponse {
        return result
    }

    // region STATUS

    override fun isLoading(): Boolean {
        return result.code == -100
    }

    override fun isSuccess(): Boolean {
        return result.code == Errcode.OK.value
    }

    // endregion

    // region Implementation of Object

    override fun toString(): String = "DeviceProcessor@[${hashCode()}]"

    override fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean {
        // Never conflicts, even with another DeviceFlow.
        return false
    }

    // endregion

    companion object {
        private const val TAG = "DeviceFlow"

        /**
         * Built on first access. A blank apiUrl or a missing INetworkService throws
         * IllegalArgumentException instead of creating the client.
         */
        private val sFoodyApiService: Lazy<DeviceApi> = LazyFactory.create {
            val baseUrl = GlobalConfig.apiUrl
            if (baseUrl.isNullOrBlank()) {
                LogManager.logInfo(TAG) { "empty base url" }
                throw IllegalArgumentException("empty base url")
            }
            val networkService = SpearServiceLoader.getService(INetworkService::class.java) ?: kotlin.run {
                LogManager.logInfo(TAG) { "fail to get NetworkService" }
                throw IllegalArgumentException("fail to get NetworkService")
            }
            val retrofitClient = networkService.getRetrofitClient(baseUrl)
            LogManager.logWarning(TAG) { "domain:$baseUrl client:$retrofitClient" }
            retrofitClient.create(DeviceApi::class.java)
        }

    }

}
