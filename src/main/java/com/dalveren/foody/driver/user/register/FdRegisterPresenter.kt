/*
 * Sends a driver self-registration request and reports the outcome to a RegisterView. register
 * shows loading on the main dispatcher, then switches to the IO dispatcher to call the
 * RegistrationApi. That API is built on first use. Transport errors, HTTP status, an empty body, a
 * nonzero business code and missing data are all folded into one Result2. Success and business
 * failures are handed to the callback back on the main dispatcher and reported to Boussole.
 * hideLoading runs once the IO block returns.
 */
package com.dalveren.foody.driver.user.register

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import driver.checkin.RegistrationApi
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.common.network.Empty
import com.dalveren.foody.common.network.HttpException
import com.dalveren.foody.common.network.emptyClazzName
import com.dalveren.foody.driver.tracker.boussole.Boussole
import app.config6.ServerUrls
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.LogManager.logDebug
import app.log3.LogManager.logInfo
import registration.FdRegisterRequest
import response2.FdRegisterResponse
import app.result2.Result2
import app.services.SpearServiceLoader
import app.register.RegisterView
import app.util.LazyFactory

class FdRegisterPresenter(private val lifecycle: Lifecycle, val callback: RegisterView) {

    /**
     * Built on first access, which happens inside the request's try block. A blank partner URL or
     * a missing network service therefore throws there and surfaces as the generic "Request
     * failed" result.
     */
    private val apiService: RegistrationApi by LazyFactory.create {
        val baseUrl = ServerUrls.partnerUrl
        if (baseUrl.isNullOrBlank()) {
            logInfo("FdRegisterPresenter") { "empty base url" }
            throw IllegalArgumentException("empty base url")
        }
        val service = SpearServiceLoader.get(INetworkService::class.java)
        if (service == null) {
            logInfo("FdRegisterPresenter") { "fail to get NetworkService" }
            throw IllegalArgumentException("fail to get NetworkService")
        }
        val retrofitClient = service.getRetrofitClient(baseUrl)
        logDebug("FdRegisterPresenter") { "init api service: baseUrl=$baseUrl, client=$retrofitClient" }
        retrofitClient.create(RegistrationApi::class.java)
    }

    // 自主注册
    fun register(
        lastName: String?,
        firstName: String?,
        phone: String?,
        identity: String?,
        email: String?,
        cityId: Long,
        referId: Long,
        note: String?
    ) {
        // The coroutine belongs to the lifecycle's scope. If the lifecycle is destroyed it is
        // cancelled, and the hideLoading call after the IO block is not reached.
        lifecycle.coroutineScope.launch(HandlerDispatchers.getMainDispatcher()) {
            callback.showLoading()
            val request = FdRegisterRequest(
                lastName,
                firstName,
                phone,
                identity,
                email,
                cityId,
                referId,
                note
            )

            withContext(HandlerDispatchers.getIoDispatcher()) {
                val response = try {
                    apiService.createRegistration(request)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    logInfo("FdRegisterPresenter") { "request error >>> ${e.message}" }
                    null
                }
                // Checks run in order: no response, non-2xx status, null body, nonzero business
                // code, then missing data. For example, HTTP 200 with body code 5 becomes
                // BizException(5, msg).
                val result: Result2<FdRegisterResponse> = if (response == null) {
                    Result2.Failed(HttpException(message = "Request failed"))
                } else if (!response.isSuccessful) {
                    Result2.Failed(HttpException(response.code(), response.message()))
                } else {
                    try {
                        val body = response.body()
                        if (body == null) {
                            Result2.Failed(HttpException(message = "Response body is empty"))
                        } else if (body.code != 0) {
                            Result2.Failed(BizException(body.code, body.msg))
                        } else if (FdRegisterResponse::class.java.name == emptyClazzName) {
                            // responses without payload are represented by the Empty marker type
                            Result2.Ok(Empty() as FdRegisterResponse)
                        } else {
                            val data = body.data
                            if (data == null) {
                                Result2.Failed(HttpException(message = "Response data filed required nonNull but null"))
                            } else {
                                Result2.Ok(data)
                            }
                        }
                    } catch (e: Throwable) {
                        // Any exception while reading the body becomes the cause of an
                        // HttpException.
                        val error = Result.failure<FdRegisterResponse>(e).exceptionOrNull()
                        if (error == null) {
                            Result2.Failed(HttpException(message = "Unknown Error"))
                        } else {
                            Result2.Failed(HttpException(cause = error))
                        }
                    }
                }

                // The view receives examUrl on the main dispatcher first. The tracker event is
                // sent after that callback returns.
                if (result is Result2.Ok) {
                    val examUrl = result.data.examUrl
                    withContext(HandlerDispatchers.getMainDispatcher()) {
                        callback.onRegisterSuccess(examUrl)
                    }
                    Boussole.error(81200000)
                }

                // Only BizException failures reach the callback. Transport, HTTP and parsing
                // failures are only logged, so the view just has its loading hidden.
                if (result is Result2.Failed) {
                    val throwable = result.cause
                    logInfo("FdRegisterPresenter") { "self-registration failed >>> ${throwable.message}}" }
                    if (throwable is BizException) {
                        val code = throwable.code
                        val msg = throwable.message
                        withContext(HandlerDispatchers.getMainDispatcher()) {
                            // A null business code is reported to the view as -1.
                            callback.onRegisterFailed(code ?: -1)
                        }
                        // The code is sent as its string form, so a null code is sent as "null".
                        Boussole.error(81200001, msg = code.toString())
                    }
                }
                // The result becomes the value of withContext, but register itself does not use
                // it.
                result
            }
            // Runs back on the main dispatcher after both success and failure paths.
            callback.hideLoading()
        }
    }
}
