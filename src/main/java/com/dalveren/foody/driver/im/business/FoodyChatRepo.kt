/*
 * Fetches a delivery's details, a store's info and a group's unfinished deliveries over HTTP,
 * through an INetworkService that is looked up lazily. Every fetch builds its URL from
 * GlobalConfig's apiUrl and issues a GET that has returned by the time doGet does. It then runs
 * the same pipeline: transport check, body read, Gson parse into a BaseResponse envelope,
 * business-code check and data null check. The resulting Result2 is mapped to the caller's Result
 * type, or to a nullable value for the suspend call, and each outcome is logged.
 */
package com.dalveren.foody.driver.im.business

import androidx.annotation.WorkerThread
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.common.network.BaseResponse
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.common.network.Empty
import com.dalveren.foody.common.network.HttpException
import com.dalveren.foody.common.network.emptyClazzName
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.im.business.network.error.NullNetworkServiceException
import com.dalveren.foody.driver.order.StoreInfoResp
import app.delivery.model.DeliveriesResp
import app.delivery.model.DeliveryDetailResp
import httpresult.Result2
import app.log3.LogManager
import okhttp3.Response
import result.Result
import app.services.SpearServiceLoader
import com.google.gson.reflect.TypeToken
import app.util.LazyFactory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Repo to access network data.
 *
 */
object FoodyChatRepo {

    /**
     * The service is resolved through SpearServiceLoader on the first read of value, not when the
     * object is initialised. The lookup may produce null, and every fetch handles that as a failed
     * request.
     */
    val networkServiceLazy =
        LazyFactory.lazy { SpearServiceLoader.getService(INetworkService::class.java) }

    /**
     * Callers reach the service with a safe call, so a missing service yields a null Response and
     * the "Request failed" branch instead of an exception.
     */
    fun networkService() = networkServiceLazy.value

    /**
     * Returns Result.Success with the parsed detail, or Result.Failure carrying an HttpException
     * or BizException. Exceptions raised while reading or parsing the body are returned as
     * failures, not thrown.
     */
    @WorkerThread
    fun getDeliveryDetailByOrderId(orderId: String, chatSrc: Int): Result<DeliveryDetailResp> {
        // For orderId "42" and chatSrc 3, the URL ends in "orders/42/delivery?service_type=3".
        // That text is appended directly to apiUrl, so apiUrl must end with a slash.
        val deliveryUrl = deliveryUrl(orderId, chatSrc)
        val response: Response? = networkService()?.doGet(url = deliveryUrl)
        val deliveryDetailResult: Result2<DeliveryDetailResp> = when {
            response == null -> Result2.Failed(HttpException(message = "Request failed"))
            // isSuccessful means a status in 200..299. On any other status the body is never read,
            // so it is closed here, and the HTTP code and message go into the exception.
            !response.isSuccessful -> {
                response.body()?.close()
                Result2.Failed(HttpException(response.code(), response.message()))
            }
            else -> runCatching<Result2<DeliveryDetailResp>> {
                // OkHttp's string() reads the whole body and closes it, so the success path needs
                // no separate close.
                val bodyString = response.body()?.string()
                if (bodyString.isNullOrEmpty()) {
                    Result2.Failed(HttpException(message = "Response body is empty"))
                } else {
                    val baseResponse: BaseResponse<DeliveryDetailResp>? =
                        Gsons.gson.fromJson(bodyString, DeliveryDetailTypeToken().type)
                    when {
                        baseResponse == null -> Result2.Failed(HttpException(message = "Response body is empty"))
                        // The business code is checked before data. A body such as
                        // {"code":1001,"msg":"busy"} therefore fails with BizException(1001,
                        // "busy"), not with the null-data message.
                        baseResponse.code != 0 -> Result2.Failed(BizException(baseResponse.code, baseResponse.msg))
                        // If the response class is the shared Empty marker, the fetch succeeds
                        // without a data field. This check comes before the null-data branch so
                        // that empty payloads are not rejected.
                        DeliveryDetailResp::class.java.name == emptyClazzName ->
                            Result2.Ok(Empty() as DeliveryDetailResp)
                        baseResponse.data == null ->
                            Result2.Failed(HttpException(message = "Response data filed required nonNull but null"))
                        else -> Result2.Ok(baseResponse.data!!)
                    }
                }
            }.let { outcome ->
                // Any exception thrown while reading or parsing becomes the cause of an HttpException
                outcome.getOrNull() ?: outcome.exceptionOrNull().let { error ->
                    if (error == null) {
                        Result2.Failed(HttpException(message = "Unknown Error"))
                    } else {
                        // The original exception is kept as the cause, so its message and stack
                        // remain available to whoever handles the failure.
                        Result2.Failed(HttpException(cause = error))
                    }
                }
            }
        }
        // Success values are logged at debug level and failures at info level. Failure logs
        // include only the error message.
        return when (deliveryDetailResult) {
            is Result2.Ok -> {
                LogManager.logDebug(TAG) { "getDeliveryDetailByOrderId() success: ${deliveryDetailResult.value}" }
                Result.Success(deliveryDetailResult.value)
            }
            is Result2.Failed -> {
                LogManager.logInfo(TAG) { "getDeliveryDetailByOrderId() failed. msg: ${deliveryDetailResult.error.message}" }
                Result.Failure(deliveryDetailResult.error)
            }
            else -> Result.Failure(NullNetworkServiceException())
        }
    }

    /**
     * orderId and chatSrc are inserted into the path and query exactly as given.
     */
    fun deliveryUrl(orderId: String, chatSrc: Int): String {
        return "${GlobalConfig.instance.apiUrl}api/driver/deliveries/-/orders/$orderId/delivery?service_type=$chatSrc"
    }

    /**
     * Follows the same pipeline as getDeliveryDetailByOrderId but parses with StoreInfoTypeToken.
     * A successful result carries a StoreInfoResp.
     */
    @WorkerThread
    fun getStoreInfo(storeId: String): Result<StoreInfoResp> {
        val storeUrl = storeUrl(storeId)
        val response: Response? = networkService()?.doGet(
            url = storeUrl
        )
        val storeInfoResult: Result2<StoreInfoResp> = when {
            response == null -> Result2.Failed(HttpException(message = "Request failed"))
            !response.isSuccessful -> {
                response.body()?.close()
                Result2.Failed(HttpException(response.code(), response.message()))
            }
            else -> runCatching<Result2<StoreInfoResp>> {
                val bodyString = response.body()?.string()
                if (bodyString.isNullOrEmpty()) {
                    Result2.Failed(HttpException(message = "Response body is empty"))
                } else {
                    val baseResponse: BaseResponse<StoreInfoResp>? =
                        Gsons.gson.fromJson(bodyString, StoreInfoTypeToken().type)
                    when {
                        baseResponse == null -> Result2.Failed(HttpException(message = "Response body is empty"))
                        baseResponse.code != 0 -> Result2.Failed(BizException(baseResponse.code, baseResponse.msg))
                        StoreInfoResp::class.java.name == emptyClazzName ->
                            Result2.Ok(Empty() as StoreInfoResp)
                        baseResponse.data == null ->
                            Result2.Failed(HttpException(message = "Response data filed required nonNull but null"))
                        else -> Result2.Ok(baseResponse.data!!)
                    }
                }
            }.let { outcome ->
                outcome.getOrNull() ?: outcome.exceptionOrNull().let { error ->
                    if (error == null) {
                        Result2.Failed(HttpException(message = "Unknown Error"))
                    } else {
                        Result2.Failed(HttpException(cause = error))
                    }
                }
            }
        }
        return when (storeInfoResult) {
            is Result2.Ok -> {
                LogManager.logDebug(TAG) { "getStoreInfo(). success: ${storeInfoResult.value}" }
                Result.Success(storeInfoResult.value)
            }
            is Result2.Failed -> {
                LogManager.logInfo(TAG) { "getStoreInfo() failed. msg: ${storeInfoResult.error.message}" }
                Result.Failure(storeInfoResult.error)
            }
            else -> Result.Failure(NullNetworkServiceException())
        }
    }

    /**
     * Wraps the synchronous pipeline in suspendCoroutine and resumes with the parsed
     * DeliveriesResp or with null. The failure reason reaches callers only through the info log.
     * Because resume is called before the block returns, the function completes on the calling
     * thread without actually suspending.
     */
    @WorkerThread
    suspend fun getUnfinishedDeliveriesByGroupId(
        groupId: String,
        chatSrc: Int
    ): DeliveriesResp? = suspendCoroutine<DeliveriesResp?> { continuation ->
        val response: Response? = networkService()?.doGet(
            url = groupDeliveriesUrl(groupId, chatSrc),
        )
        val result: Result2<DeliveriesResp> = when {
            response == null -> Result2.Failed(HttpException(message = "Request failed"))
            !response.isSuccessful -> {
                response.body()?.close()
                Result2.Failed(HttpException(response.code(), response.message()))
            }
            else -> runCatching<Result2<DeliveriesResp>> {
                val bodyString = response.body()?.string()
                if (bodyString.isNullOrEmpty()) {
                    Result2.Failed(HttpException(message = "Response body is empty"))
                } else {
                    val baseResponse: BaseResponse<DeliveriesResp>? =
                        Gsons.gson.fromJson(bodyString, DeliveriesTypeToken().type)
                    when {
                        baseResponse == null -> Result2.Failed(HttpException(message = "Response body is empty"))
                        baseResponse.code != 0 -> Result2.Failed(BizException(baseResponse.code, baseResponse.msg))
                        DeliveriesResp::class.java.name == emptyClazzName ->
                            Result2.Ok(Empty() as DeliveriesResp)
                        baseResponse.data == null ->
                            Result2.Failed(HttpException(message = "Response data filed required nonNull but null"))
                        else -> Result2.Ok(baseResponse.data!!)
                    }
                }
            }.let { outcome ->
                outcome.getOrNull() ?: outcome.exceptionOrNull().let { error ->
                    if (error == null) {
                        Result2.Failed(HttpException(message = "Unknown Error"))
                    } else {
                        Result2.Failed(HttpException(cause = error))
                    }
                }
            }
        }
        // Each branch resumes exactly once. A second resume on the same continuation would throw
        // IllegalStateException.
        when (result) {
            is Result2.Ok -> {
                val value = result.value
                LogManager.logDebug(TAG) { "getDeliveriesByGroupId() success: $value" }
                continuation.resume(value)
            }
            is Result2.Failed -> {
                LogManager.logInfo(TAG) { "getDeliveriesByGroupId() failed. msg: ${result.error.message}" }
                continuation.resume(null)
            }
            else -> continuation.resume(null)
        }
    }

    /**
     * For groupId "g1" and chatSrc 2, this yields
     * "driver-deliveries/g1?filter_type=1&service_type=2" after apiUrl. filter_type is always sent
     * as 1.
     */
    fun groupDeliveriesUrl(groupId: String, chatSrc: Int): String {
        return "${GlobalConfig.instance.apiUrl}api/driver/driver-deliveries/$groupId?filter_type=1&service_type=$chatSrc"
    }

    /**
     * For storeId "7", this yields apiUrl followed by "api/driver/stores/7".
     */
    fun storeUrl(storeId: String) = "${GlobalConfig.instance.apiUrl}api/driver/stores/$storeId"

    /**
     * Each concrete TypeToken subclass keeps its full generic type at runtime. Gson can then fill
     * BaseResponse.data with the typed response class rather than a generic map.
     */
    class DeliveryDetailTypeToken : TypeToken<BaseResponse<DeliveryDetailResp>>()
    class StoreInfoTypeToken : TypeToken<BaseResponse<StoreInfoResp>>()
    class DeliveriesTypeToken : TypeToken<BaseResponse<DeliveriesResp>>()

    /**
     * Every success and failure log line in this repo is tagged with this value.
     */
    private const val TAG = "FoodyChatRepo"
}
