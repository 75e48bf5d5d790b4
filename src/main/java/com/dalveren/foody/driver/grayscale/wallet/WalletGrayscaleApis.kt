/*
 * Acts as a grayscale request service that answers both fetch and submit by calling the wallet
 * info endpoint through a WalletApi built on first use. That API is created from the partner base
 * URL and from a network service found through SpearServiceLoader. Setup problems therefore appear
 * only on the first call, and fetchData turns them, like any other exception, into Result2.Error.
 */
package com.dalveren.foody.driver.grayscale.wallet

import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.common.network.BaseResponse
import app.grayscale.GrayscaleConfig
import app.grayscale.RequestService
import app.grayscale.Result2
import app.log3.LogManager
import app.config6.ServerUrls
import app.services.SpearServiceLoader
import app.util.LazyFactory
import wallet2.WalletApi

class WalletGrayscaleApis: RequestService<GrayscaleConfig, BaseResponse<*>> {
    /**
     * Built once, on first access. A blank partner URL or a missing network service is logged and
     * thrown as IllegalArgumentException, which fetchData catches and returns as an error result.
     */
    private val vnWalletService: Lazy<WalletApi> =
        LazyFactory.lazy {
            val baseUrl = ServerUrls.partnerUrl
            if (baseUrl.isNullOrBlank()) {
                val errorMsg = "empty base url"
                LogManager.logInfo("WalletGrayscaleApis") { errorMsg }
                throw IllegalArgumentException(errorMsg)
            }

            val networkService = SpearServiceLoader.getService(INetworkService::class.java)
            if (networkService == null) {
                val errorMsg = "fail to get NetworkService"
                LogManager.logInfo("WalletGrayscaleApis") { errorMsg }
                throw IllegalArgumentException(errorMsg)
            }

            networkService.getRetrofitClient(baseUrl).let { client ->
                LogManager.logWarning("WalletGrayscaleApis") { "initApiService: baseUrl=$baseUrl, client=$client" }
                client.create(WalletApi::class.java)
            }
        }

    override fun getPath(): String {
        return "/api/v5/wallet/get_info"
    }

    override fun getKey(): String {
        return ""
    }

    /**
     * The config argument is not read. The result wraps the whole wallet info response, or the
     * exception caught while building the service or making the call.
     */
    override suspend fun fetchData(grayscaleConfig: GrayscaleConfig): Result2<BaseResponse<*>> {
        return try {
            Result2.Success(getWalletService().getWalletInfo())
        } catch (e: Exception) {
            Result2.Error(e)
        }
    }

    /**
     * Submitting performs the same read as fetching, so both paths yield the same kind of result.
     */
    override suspend fun submitData(grayscaleConfig: GrayscaleConfig): Result2<BaseResponse<*>> {
        return fetchData(grayscaleConfig)
    }


    fun getWalletService(): WalletApi {
        return vnWalletService.value
    }

}
