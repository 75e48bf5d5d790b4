/*
 * Holds a lazily built Retrofit API for single assignment info. It also offers a fire-and-forget
 * refresh that sends a typed grayscale request keyed "deliveries" for the logged-in driver through
 * APIDelegate.
 */
package com.dalveren.foody.driver.order

import app.assignment.SingleAssignInfoApi
import app.concurrent.HandlerDispatchers
import app.grayscale.GrayscaleParam
import app.grayscale2.TypedGrayscaleParam
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.util.LazyFactory
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.foody.common.network.BaseResponse
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.grayscale.delegate.APIDelegate
import com.dalveren.foody.driver.login.business.LoginRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DeliveriesDiff {
    private const val TAG = "DeliveriesDiff"

    /**
     * Building throws IllegalArgumentException, after an info log, when the base URL is null or
     * blank or the service loader returns no network service. Otherwise the Retrofit client for
     * that URL creates the SingleAssignInfoApi.
     */
    private val apiService: SingleAssignInfoApi by LazyFactory.create {
        val baseUrl = GlobalConfig.apiUrl
        if (baseUrl.isNullOrBlank()) {
            LogManager.logInfo(TAG) { "empty base url" }
            throw IllegalArgumentException("empty base url")
        }
        val service = SpearServiceLoader.getService(INetworkService::class.java)
        if (service == null) {
            LogManager.logInfo(TAG) { "fail to get NetworkService" }
            throw IllegalArgumentException("fail to get NetworkService")
        }
        val newClient = service.getRetrofitClient(baseUrl)
        LogManager.logWarning(TAG) { "initApiService() >>> baseUrl = $baseUrl, client = $newClient" }
        newClient.create(SingleAssignInfoApi::class.java)
    }

    fun refresh() {
        // GlobalScope ties the request to no lifecycle. refresh returns at once, and the call runs
        // on the IO dispatcher even if the caller goes away.
        GlobalScope.launch(HandlerDispatchers.ioDispatcher) {
            APIDelegate.request<TypedGrayscaleParam, BaseResponse<*>>(
                "deliveries",
                TypedGrayscaleParam(
                    type = 1,
                    grayscaleParam = GrayscaleParam(
                        driverId = LoginRepository.loginData.getUserIdText().safelyToInt(),
                    ),
                    ttl = 10000,
                ),
            )
        }
    }
}
