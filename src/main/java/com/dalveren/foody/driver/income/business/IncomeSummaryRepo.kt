/*
 * Fetches a driver's income for a range from srt to end, and returns either the response body or
 * any failure as a Result.
 */
package com.dalveren.foody.driver.income.business

import app.driver.income2.DriverIncomeApi
import app.services.SpearServiceLoader
import app.util.LazyFactory
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.global.GlobalConfig

internal object IncomeSummaryRepo {
    /**
     * Null when the network service, its Retrofit client for apiUrl, or the API proxy is
     * unavailable.
     */
    private val sApi by LazyFactory.create {
        SpearServiceLoader.getService(INetworkService::class.java)
            ?.getRetrofitClient(GlobalConfig.instance.apiUrl)
            ?.create(DriverIncomeApi::class.java)
    }

    suspend fun getIncomeSummary(srt: String, end: String): Result<DriverIncomeResponse> {
        return runCatching {
            val api = sApi ?: throw IncomeSummaryException("fail to init api service")
            // Retrofit's body() is null for unsuccessful HTTP responses; runCatching turns that
            // case and any thrown error into a failure.
            api.fetchDriverIncomes(srt, end).execute().body()
                ?: throw IncomeSummaryException("fail to get rsp body")
        }
    }
}
