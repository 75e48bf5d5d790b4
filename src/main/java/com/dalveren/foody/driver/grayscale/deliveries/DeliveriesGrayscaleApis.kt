/*
 * Fetches a driver's delivery list for grayscale routing. fetchData and submitData both go to
 * getVNDeliveries, which maps param.type to a filter value, makes a blocking Retrofit call through
 * a DriverDeliveryApi built by LazyFactory.create, and wraps the result in a Result2. Only a
 * successful HTTP response whose body code is 0 becomes Success. HTTP failures, other body codes
 * and thrown errors all become Result2.Error. That includes errors from building the service,
 * because it is first reached inside the try block.
 */
package com.dalveren.foody.driver.grayscale.deliveries

import androidx.annotation.WorkerThread
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.common.network.BaseResponse
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.exceptions.HttpRequestFailedException
import app.grayscale.RequestService
import app.grayscale.Result2
import app.grayscale2.TypedGrayscaleParam
import app.util.LazyFactory
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.config6.ServerUrls
import driver.delivery.api.DriverDeliveryApi
import idapi.IdDriverDeliveryApi
import idapi.getIdBaseUrl

private const val TAG = "DeliveriesGrayscaleApis"

class DeliveriesGrayscaleApis : RequestService<TypedGrayscaleParam, BaseResponse<Any>> {
    override suspend fun fetchData(req: TypedGrayscaleParam): Result2<BaseResponse<Any>> {
        return getVNDeliveries(req)
    }

    /**
     * Submitting does the same read as fetching; there is no separate write request.
     */
    override suspend fun submitData(req: TypedGrayscaleParam): Result2<BaseResponse<Any>> {
        return fetchData(req)
    }

    override fun getKey(): String = "/api/driver/v2/driver-deliveries"

    override fun getPath(): String = "/api/v5/delivery/get-driver-delivery-list-by-uid"

    // Maps the raw delivery state to the state expected by the VN API.
    fun mapDeliveryState(rawState: Int): Int {
        // For example, type 1 sends filter 2 and type 2 sends filter 3. Any other type throws
        // here, before any request is made, and getVNDeliveries returns that as an Error.
        return when (rawState) {
            1 -> 2
            2 -> 3
            else -> throw IllegalArgumentException("unknown delivery state. rawState=$rawState.")
        }
    }

    /**
     * execute() below blocks the calling thread, and fetchData calls this directly without
     * changing threads.
     */
    @WorkerThread
    fun getVNDeliveries(param: TypedGrayscaleParam): Result2<BaseResponse<Any>> {
        return try {
            val vnState = mapDeliveryState(param.type)
            val resp = getVnApiService()
                .getDeliveries(filterType = vnState)
                .execute()
            when {
                !resp.isSuccessful -> {
                    LogManager.logInfo(TAG) {
                        "getVNDeliveries() >>> failed by request fail: " +
                            "code=${resp.code()} msg=${resp.message()}"
                    }
                    Result2.Error(HttpRequestFailedException(code = resp.code(), msg = resp.message()))
                }
                // A null body also lands here, since null != 0. The Error then carries code -1 and
                // the message text "null".
                resp.body()?.code != 0 -> {
                    LogManager.logInfo(TAG) {
                        "getVNDeliveries() >>> failed by biz code != 0: " +
                            "biz_code=${resp.body()?.code} biz_msg=${resp.body()?.msg}"
                    }
                    Result2.Error(BizException(resp.body()?.code ?: -1, resp.body()?.msg.toString()))
                }
                else -> {
                    // Reaching this branch means the body is non-null with code 0, so the !! reads
                    // below hold.
                    LogManager.logDebug(TAG) { "getVNDeliveries() >>> success" }
                    // The success result carries the body's code, msg and data.
                    Result2.Success(
                        data = BaseResponse<Any>(
                            code = resp.body()!!.code,
                            msg = resp.body()!!.msg,
                            data = resp.body()!!.data
                        )
                    )
                }
            }
        } catch (t: Throwable) {
            // Any Throwable is caught here, including the IllegalArgumentException from
            // mapDeliveryState or from building the service. It is wrapped as the cause of a new
            // Exception.
            t?.let {
                LogManager.logInfo(TAG) { "getVNDeliveries() >>> failed by ex: $t" }
                Result2.Error(Exception(t))
            } ?: run {
                LogManager.logError(TAG) { "getVNDeliveries() >>> unknown error" }
                Result2.Error(IllegalStateException("get vn deliveries error."))
            }
        }
    }

    // Created alongside the VN service but not used by this class.
    private val idApiService: IdDriverDeliveryApi by LazyFactory.create {
        // The IdDriverDeliveryApi is built the same way as vnApiService, but its base URL comes
        // from GlobalConfig.getIdBaseUrl().
        val baseUrl = GlobalConfig.getIdBaseUrl()

        if (baseUrl.isNullOrBlank()) {
            LogManager.logInfo(TAG) { "empty base url" }
            throw IllegalArgumentException("empty base url")
        }

        val networkService = SpearServiceLoader.getService(INetworkService::class.java)
        if (networkService == null) {
            LogManager.logInfo(TAG) { "fail to get NetworkService" }
            throw IllegalArgumentException("fail to get NetworkService")
        }

        val retrofit = networkService.getRetrofitClient(baseUrl)
        LogManager.logWarning(TAG) { "initApiService: baseUrl=$baseUrl retrofit=$retrofit" }

        retrofit.create(IdDriverDeliveryApi::class.java)
    }

    /**
     * Without this name, the property's JVM getter would be getVnApiService(), which clashes with
     * the function of the same name below.
     */
    @get:JvmName("vnApiServiceValue")
    private val vnApiService: DriverDeliveryApi by LazyFactory.create {
        // A null or blank partner URL stops construction with an exception instead of creating a
        // client with no host.
        val baseUrl = ServerUrls.partnerUrl

        if (baseUrl.isNullOrBlank()) {
            LogManager.logInfo(TAG) { "empty base url" }
            throw IllegalArgumentException("empty base url")
        }

        val networkService = SpearServiceLoader.getService(INetworkService::class.java)
        if (networkService == null) {
            LogManager.logInfo(TAG) { "fail to get NetworkService" }
            throw IllegalArgumentException("fail to get NetworkService")
        }

        val retrofit = networkService.getRetrofitClient(baseUrl)
        LogManager.logWarning(TAG) { "initApiService: baseUrl=$baseUrl retrofit=$retrofit" }

        retrofit.create(DriverDeliveryApi::class.java)
    }

    /**
     * This accessor is what triggers construction of the service, so construction errors surface
     * in the caller's try block.
     */
    fun getVnApiService(): DriverDeliveryApi {
        return vnApiService
    }
}
