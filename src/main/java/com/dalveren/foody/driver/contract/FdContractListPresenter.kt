/*
 * Fetches the contract list from the partner server and reports the outcome to a ContractView. The
 * Retrofit ContractApi is built from ServerUrls.partnerUrl and the INetworkService from
 * SpearServiceLoader. getContracts shows loading, fetches on the IO dispatcher, hides loading,
 * then passes the reply or an error to the callback. The companion builds a second ContractApi the
 * same way, and its getContractList returns a Result2 instead of calling back.
 */
package com.dalveren.foody.driver.contract

import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.common.network.BaseResponse
import api.ContractListReply
import app.concurrent.HandlerDispatchers
import app.config6.ServerUrls
import app.contract2.ContractView
import app.grayscale.Result2
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.util.LazyFactory
import contract.network.ContractApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

class FdContractListPresenter(val callback: ContractView) {

    private val apiService: ContractApi by LazyFactory.create {
        // A null or blank URL, or no network service, throws IllegalArgumentException here;
        // getContracts treats that as an ordinary failure.
        val baseUrl = ServerUrls.partnerUrl
        if (baseUrl.isNullOrBlank()) {
            LogManager.logInfo("ContractListApi") { "empty base url" }
            throw IllegalArgumentException("empty base url")
        }
        val networkService = SpearServiceLoader.getService(INetworkService::class.java)
        if (networkService == null) {
            LogManager.logInfo("ContractListApi") { "fail to get NetworkService" }
            throw IllegalArgumentException("fail to get NetworkService")
        }
        val retrofit3 = networkService.getRetrofitClient(baseUrl)
        LogManager.logWarning("ContractListApi") { "baseUrl: $baseUrl, retrofit3: $retrofit3" }
        retrofit3.create(ContractApi::class.java)
    }

    suspend fun getContracts() {
        callback.showLoading()

        var result: BaseResponse<ContractListReply>? = null
        // Any exception is caught, including one thrown while building apiService on first use.
        // The result then stays null and the error callback fires unless the call was cancelled.
        val failure = runCatching {
            withContext(HandlerDispatchers.getIoDispatcher()) {
                result = apiService.getContracts()
            }
        }.exceptionOrNull()
        // Loading is hidden on every path, including failure and cancellation, before any result
        // is shown.
        callback.hideLoading()
        if (failure != null && failure !is CancellationException) {
            callback.showErrorDefault()
        }

        // A failed call leaves result null and skips this block. Any msg other than "success"
        // shows the default error, and a success with null data calls nothing, so the list stays
        // as it was.
        result?.let { response ->
            if (response.msg == "success") {
                response.data?.let { callback.onGetContractsSuccess(it) }
            } else {
                callback.showErrorDefault()
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so one instance is shared, unlike apiService, which each
         * presenter builds for itself.
         */
        private val vnContractService: ContractApi by LazyFactory.create {
            val baseUrl = ServerUrls.partnerUrl
            if (baseUrl.isNullOrBlank()) {
                LogManager.logInfo("ContractListApi") { "empty base url" }
                throw IllegalArgumentException("empty base url")
            }
            val networkService = SpearServiceLoader.getService(INetworkService::class.java)
            if (networkService == null) {
                LogManager.logInfo("ContractListApi") { "fail to get NetworkService" }
                throw IllegalArgumentException("fail to get NetworkService")
            }
            val retrofit3 = networkService.getRetrofitClient(baseUrl)
            LogManager.logWarning("ContractListApi") { "baseUrl: $baseUrl, retrofit3: $retrofit3" }
            retrofit3.create(ContractApi::class.java)
        }

        suspend fun getContractList(): Result2<BaseResponse<ContractListReply>> {
            // Any Exception, including a failure while building vnContractService or a
            // cancellation, comes back as Result2.Error instead of being thrown.
            return try {
                Result2.Success(vnContractService.getContracts())
            } catch (e: Exception) {
                Result2.Error(e)
            }
        }
    }
}
