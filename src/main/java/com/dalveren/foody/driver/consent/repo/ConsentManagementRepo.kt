/*
 * Wraps the consent remote API in blocking calls that return Kotlin Result values instead of
 * throwing. A Retrofit client and its API proxy are built lazily, once, from the network service
 * found by the service loader; if that service is missing, both stay null and every API call fails
 * with NullNetworkServiceException. Each response passes through parse, which accepts only an HTTP
 * success with business code 0. Agree and reject then go through runAndCheck, which reduces the
 * outcome to success(true) or a failure.
 */
package com.dalveren.foody.driver.consent.repo

import androidx.annotation.WorkerThread
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.driver.consent.data.ConsentType
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.exceptions.HttpRequestFailedException
import com.dalveren.foody.driver.im.business.network.error.NullNetworkServiceException
import app.consent2.ConsentApi
import app.consent.BaseResponse2
import app.consent.ConsentAckResponse
import app.consent.ConsentReplyList
import app.consent.ConsentWriteRequest
import app.log3.LogManager
import app.consent3.MarketingConsentFetcher
import retrofit2.Response
import app.services.SpearServiceLoader

object ConsentManagementRepo {

    /**
     * Evaluated once on first use; a null here is cached, so the later lookups never retry.
     */
    private val retrofit by lazy {
        SpearServiceLoader.getService(INetworkService::class.java)
            ?.getRetrofitClient(GlobalConfig.apiUrl)
    }

    private val consentRemoteDataService by lazy {
        retrofit?.create(ConsentApi::class.java)
    }

    /**
     * Blocking network call, so it must not run on the main thread; the Result is logged before
     * being returned.
     */
    @WorkerThread
    fun queryAllConsentStatus() = fetchConsentList().also {
        LogManager.logDebug("ConsentManagementRepo") { "queryAllConsentStatus() >>> $it" }
    }

    @WorkerThread
    private fun fetchConsentList(): Result<ConsentReplyList> {

        val service = consentRemoteDataService
        if (service == null) {
            return Result.failure(NullNetworkServiceException())
        }

        // runCatching also captures I/O errors from execute, so callers see them as failures
        // rather than exceptions.
        return kotlin.runCatching {
            service.getReplyStatus().execute().parse()
        }.mapCatching {
            // A successful response whose data is null still counts as a failure.
            it.data ?: throw IllegalArgumentException("replyList is null")
        }
    }

    /**
     * Sends only the consent id of the given type; success means the server acknowledged it with
     * code 0.
     */
    @WorkerThread
    fun rejectConsent(consentType: ConsentType): Result<Boolean> {
        val service = consentRemoteDataService
        if (service == null) {
            return Result.failure(NullNetworkServiceException())
        }
        val result = runAndCheck {
            val requestBody = ConsentWriteRequest(consentType.consentId)
            service.reject(requestBody).execute().parse()
        }
        LogManager.logDebug("ConsentManagementRepo") { "rejectConsent() >>> $result" }
        return result
    }

    @WorkerThread
    fun agreeConsent(consentType: ConsentType): Result<Boolean> {
        val service = consentRemoteDataService
        if (service == null) {
            return Result.failure(NullNetworkServiceException())
        }
        val result = runAndCheck {
            val requestBody = ConsentWriteRequest(consentType.consentId)
            service.agree(requestBody).execute().parse()
        }
        LogManager.logDebug("ConsentManagementRepo") { "agreeConsent() >>> $result" }
        return result
    }

    /**
     * Delegates to a fresh MarketingConsentFetcher each call and only logs its result.
     */
    @WorkerThread
    fun fetchDataSharingConsent() = MarketingConsentFetcher().fetchMarketingText().also {
        LogManager.logDebug("ConsentManagementRepo") { "fetchDataSharingConsent() >>> $it" }
    }

    // Returns the body of a successful response; throws on HTTP failure or a non-zero business code
    private fun <T : BaseResponse2> Response<T>.parse(): T {
        val body = body()
        if (isSuccessful && body != null) {
            // Code 0 returns the body; any other code, even with HTTP 200, throws BizException
            // carrying that code and message.
            if (body.code == 0) {
                return body
            } else {
                throw BizException(body.code, body.msg)
            }
        } else {
            throw HttpRequestFailedException(code(), message())
        }
    }

    // Turns the call's outcome into success(true) or a failure carrying the cause
    @WorkerThread
    private fun runAndCheck(block: () -> ConsentAckResponse): Result<Boolean> {
        // runCatching, map and onFailure are inline, so these returns leave runAndCheck directly.
        // A thrown BizException from parse reaches onFailure unchanged.
        runCatching {
            block.invoke()
        }.map {
            if (it.code != 0) {
                return Result.failure(BizException(it.code, it.msg))
            }
            return Result.success(true)
        }.onFailure {
            return Result.failure(it)
        }
        return Result.failure(IllegalStateException("Unknown Error"))
    }
}
