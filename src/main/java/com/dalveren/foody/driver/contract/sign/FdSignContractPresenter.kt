/*
 * Uploads a contract signature to the server and reports the outcome to a ContractView. The
 * Retrofit ContractApi is built on first use from the partner base URL and the loaded network
 * service. signContract then posts a multipart form on the IO dispatcher. The view sees loading
 * shown and hidden around the call, then at most one outcome callback chosen by the reply's msg
 * string.
 */
package com.dalveren.foody.driver.contract.sign

import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.common.network.BaseResponse
import app.concurrent.HandlerDispatchers
import api.SignContractReply
import app.config6.ServerUrls
import app.contract3.ContractView
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.util.LazyFactory
import contract.network.ContractApi
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FdSignContractPresenter constructor(val callback: ContractView) {

    /**
     * Built on first access, and throws IllegalArgumentException when the base URL is null or
     * blank or no INetworkService is found. Because getApiService is only called inside
     * runCatching, such a failure ends as the default error.
     */
    private val apiService: Lazy<ContractApi> = LazyFactory.create {
        val baseUrl: String? = ServerUrls.partnerUrl
        if (baseUrl.isNullOrBlank()) {
            val missingBaseUrlMessage = "empty base url"
            LogManager.logInfo("SignContractApi") { "fail to get retrofit: $missingBaseUrlMessage" }
            throw IllegalArgumentException(missingBaseUrlMessage)
        }

        val networkService = SpearServiceLoader.getService(
            INetworkService::class.java
        )
        if (networkService == null) {
            val failMessage = "fail to get NetworkService"
            LogManager.logInfo("SignContractApi") { "fail to get retrofit: $failMessage" }
            throw IllegalArgumentException(failMessage)
        }
        val retrofitClient = networkService.getRetrofitClient(baseUrl)

        LogManager.logWarning("SignContractApi") { "init api service done - $baseUrl - $retrofitClient" }
        retrofitClient.create(ContractApi::class.java)
    }

    private fun getApiService(): ContractApi {
        return apiService.value
    }

    suspend fun signContract(contractId: Int, version: Int, signature: ByteArray) {
        callback.showLoading()
        var baseResponse: BaseResponse<SignContractReply>? = null
        val requestBodies = arrayListOf<MultipartBody.Part>().apply {
            add(MultipartBody.Part.createFormData(API_CONTRACT_ID, contractId.toString()))
            add(MultipartBody.Part.createFormData(API_VERSION, version.toString()))
            add(
                MultipartBody.Part.createFormData(
                    API_FILE_SIGNATURE, API_FILE_SIGNATURE, RequestBody.create(
                        MediaType.parse("image/*"), signature
                    )
                )
            )
        }
        // Any exception, from the network or from building the service, is swallowed here and
        // leaves baseResponse null.
        runCatching {
            withContext(HandlerDispatchers.getIoDispatcher()) {
                baseResponse = getApiService().signContract(requestBodies)
            }
        }
        // Runs before any outcome callback, whether the request failed or not.
        callback.hideLoading()
        if (baseResponse == null) {
            callback.showErrorDefault()
            return
        }
        // Any msg not matching a companion constant, null included, falls to showErrorDefault.
        when (baseResponse!!.msg) {
            MSG_SUCCESS -> {
                // A success reply with null data triggers no callback, so the view only sees
                // loading hidden.
                baseResponse!!.data?.let {
                    callback.onSignContractSuccess(it)
                }
            }
            ERROR_OUTDATE -> {
                callback.onContractErrorOutdated()
            }
            ERROR_NOT_EXIST -> {
                callback.onContractErrorNotExist()
            }
            else -> {
                callback.showErrorDefault()
            }
        }
    }

    /**
     * Multipart field names sent with the request, and msg values the reply is matched against.
     */
    companion object {
        private const val API_CONTRACT_ID = "contract_id"
        private const val API_VERSION = "version"
        private const val API_FILE_SIGNATURE = "file_signature"
        private const val MSG_SUCCESS = "success"
        private const val ERROR_OUTDATE = "error_contract_out_of_date"
        private const val ERROR_NOT_EXIST = "error_contract_not_exist"
    }
}
