/*
 * Sends a contract update to the partner server and turns the reply into calls on a view callback.
 * The ContractApi is built lazily on first use from the partner base URL and a NetworkService
 * obtained through the service loader. updateContract shows loading, posts the request as a JSON
 * object on the IO dispatcher, hides loading, then branches on the reply's msg text. Any thrown
 * error, including a failed lazy setup, becomes a null result.
 */
package com.dalveren.foody.driver.contract.update

import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.android.network.service.INetworkService
import api.UpdateContractRequest
import api.PersonalInfo
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import app.services.SpearServiceLoader
import contract.ContractViewCallback
import contract.network.ContractApi
import kotlinx.coroutines.withContext
import app.config6.ServerUrls
import app.util.LazyFactory.create as lazyInit

class FdUpdateContractPresenter(val callback: ContractViewCallback) {
    /**
     * Lazy initializing API service.
     *
     */
    private val apiService: ContractApi by lazyInit {
        // A null or blank base URL aborts setup with IllegalArgumentException, which
        // updateContract catches and reports through the default error.
        val baseUrl = ServerUrls.partnerUrl
        if (baseUrl.isNullOrBlank()) {
            LogManager.logInfo("UpdateContractApi") {
                "ApiService >>> empty base url"
            }
            throw IllegalArgumentException("empty base url")
        }
        val networkService = SpearServiceLoader.getService(INetworkService::class.java)
        if (networkService == null) {
            LogManager.logInfo("UpdateContractApi") {
                "ApiService >>> fail to get NetworkService"
            }
            throw IllegalArgumentException("fail to get NetworkService")
        }
        val client = networkService.getRetrofitClient(baseUrl)
        LogManager.logWarning("UpdateContractApi") {
            "ApiService >>> baseUrl: $baseUrl, client: $client"
        }
        client.create(ContractApi::class.java)
    }

    suspend fun updateContract(
        contractId: Int,
        version: Int,
        contractInfo: PersonalInfo
    ) {
        callback.showLoading()
        // Catching Throwable maps network, serialization and setup failures alike to null, so
        // hideLoading still runs and the default error is shown.
        val result = try {
            withContext(HandlerDispatchers.ioDispatcher) {
                apiService.updateContract(
                    Gsons
                        .defaultGson
                        .safelyToJsonObject(
                            UpdateContractRequest(
                                contractId,
                                version,
                                contractInfo
                            )
                        )
                )
            }
        } catch (e: Throwable) {
            null
        }
        callback.hideLoading()
        when {
            result == null || result.msg == null -> callback.showErrorDefault()
            result.msg == "success" -> callback.onContractErrorUnknown()
            result.msg == "error_contract_not_exist" -> callback.onContractErrorNotExist()
            result.msg == "error_contract_out_of_date" -> callback.onContractErrorOutdated()
            // If the reply carries no errorMessage, no callback fires at all.
            result.msg == "error_defined_message" -> result.data?.errorMessage?.also(callback::showMessage)
            else -> callback.showErrorDefault()
        }
    }
}
