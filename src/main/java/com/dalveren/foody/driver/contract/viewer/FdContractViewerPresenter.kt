/*
 * Drives a contract viewer screen through the ContractCallback view. Each suspend method follows
 * the same order: show loading, run one contract API call on the default dispatcher inside
 * runCatching, hide loading, then map the response's msg string to exactly one view callback. The
 * API client is built from the partner base url and the network service. Removing and submitting a
 * signature use the same confirmSignature endpoint and differ only in the boolean passed in
 * ConfirmContractRequest.
 */
package com.dalveren.foody.driver.contract.viewer

import api.ConfirmContractRequest
import api.GetContractRequest
import api.RejectContractRequest
import app.concurrent.HandlerDispatchers
import app.config6.ServerUrls
import app.contract.ContractCallback
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.util.LazyFactory.create as lazyFactory
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.android.network.service.INetworkService
import contract.network.ContractApi
import kotlinx.coroutines.withContext

/**
 * The view is the only state held besides the API client, so every outcome is reported through its
 * callbacks rather than returned.
 */
class FdContractViewerPresenter(val view: ContractCallback) {
    // Builds the contract API from the configured base url and the network service
    private val apiService: ContractApi by lazyFactory {
        val baseUrl = ServerUrls.partnerUrl
        // A null or blank partner url stops client creation with an exception instead of building
        // a client against an unusable address.
        if (baseUrl.isNullOrBlank()) {
            LogManager.logError("UpdateContractApi") { "empty base url" }
            throw IllegalArgumentException("empty base url")
        }
        // A missing network service is treated the same way, logged and then thrown.
        val service = SpearServiceLoader.getService(INetworkService::class.java)
        if (service == null) {
            LogManager.logError("UpdateContractApi") { "fail to get NetworkService" }
            throw IllegalArgumentException("fail to get NetworkService")
        }
        val retrofitClient = service.getRetrofitClient(baseUrl)
        LogManager.logInfo("UpdateContractApi") { "init api service: $baseUrl, $retrofitClient" }
        retrofitClient.create(ContractApi::class.java)
    }

    suspend fun getContract(contractId: Int, isSignature: Boolean) {
        view.showLoading()
        val response = runCatching {
            // Only the network call is moved to the default dispatcher; showLoading, hideLoading
            // and the result callbacks run on the caller's coroutine context.
            withContext(HandlerDispatchers.defaultDispatcher) {
                // The get request is sent as a map, while the reject and confirm requests are sent
                // as a JSON object built with Gson.
                val body = GetContractRequest(contractId).toMap()
                apiService.getContractById(body)
            }
        }.getOrNull()
        view.hideLoading()
        // A null response has a null msg and so falls into the else branch, as does any
        // unrecognised msg such as "error_contract_out_of_date".
        when (response?.msg) {
            "success" -> response.data?.let {
                view.onGetContractSuccess(it, isSignature)
            }

            "error_contract_not_exist" -> view.onContractErrorNotExist()
            else -> view.showErrorDefault()
        }
    }

    /**
     * The id and currentVersion are both sent, and an "error_contract_out_of_date" reply is routed
     * to onContractErrorOutdated.
     */
    suspend fun rejectContract(contractId: Int, currentVersion: Int) {
        view.showLoading()
        val response = runCatching {
            withContext(HandlerDispatchers.defaultDispatcher) {
                apiService.rejectContract(
                    Gsons.gson.safelyToJsonObject(
                        RejectContractRequest(
                            contractId,
                            currentVersion
                        )
                    )
                )
            }
        }.getOrNull()
        view.hideLoading()
        // A failed call leaves response null, and then the default error callback runs after the
        // loading indicator has been hidden.
        if (response != null) {
            when (response.msg) {
                "success" -> view.onRejectContractSuccess()
                "error_contract_not_exist" -> view.onContractErrorNotExist()
                "error_contract_out_of_date" -> view.onContractErrorOutdated()
                else -> view.showErrorDefault()
            }
        } else {
            view.showErrorDefault()
        }
    }

    suspend fun removeSignature(contractId: Int, currentVersion: Int) {
        view.showLoading()
        val response = runCatching {
            withContext(HandlerDispatchers.defaultDispatcher) {
                // Passing false here marks a signature removal; submitContract sends true to the
                // same endpoint.
                apiService.confirmSignature(
                    Gsons.gson.safelyToJsonObject(
                        ConfirmContractRequest(
                            contractId,
                            currentVersion,
                            false
                        )
                    )
                )
            }
        }.getOrNull()
        view.hideLoading()
        if (response != null) {
            when (response.msg) {
                "success" -> view.onRemoveSignatureSuccess()
                "error_contract_not_exist" -> view.onContractErrorNotExist()
                "error_contract_out_of_date" -> view.onContractErrorOutdated()
                else -> view.showErrorDefault()
            }
        } else {
            view.showErrorDefault()
        }
    }

    /**
     * Apart from the true flag and onSubmitContractSuccess, this follows the same loading, call
     * and msg mapping as removeSignature.
     */
    suspend fun submitContract(contractId: Int, currentVersion: Int) {
        view.showLoading()
        val response = runCatching {
            withContext(HandlerDispatchers.defaultDispatcher) {
                apiService.confirmSignature(
                    Gsons.gson.safelyToJsonObject(
                        ConfirmContractRequest(
                            contractId,
                            currentVersion,
                            true
                        )
                    )
                )
            }
        }.getOrNull()
        view.hideLoading()
        if (response != null) {
            when (response.msg) {
                "success" -> view.onSubmitContractSuccess()
                "error_contract_not_exist" -> view.onContractErrorNotExist()
                "error_contract_out_of_date" -> view.onContractErrorOutdated()
                else -> view.showErrorDefault()
            }
        } else {
            view.showErrorDefault()
        }
    }

}
