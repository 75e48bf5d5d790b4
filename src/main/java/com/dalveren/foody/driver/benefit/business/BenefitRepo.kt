/*
 * Fetches benefit orders and the SPP account over Retrofit and returns each outcome as a Result
 * instead of throwing. One Retrofit client, held in a Lazy from LazyFactory, is built from the
 * INetworkService that SpearServiceLoader finds and is pointed at GlobalConfig.apiUrl. Both
 * request methods create their API interface from that client and run the call synchronously. A
 * missing client or an empty body becomes a BenefitRepoException inside the failed Result.
 */
package com.dalveren.foody.driver.benefit.business

import app.benefit.BenefitOrdersResponse
import app.benefit.SppAccountResponse
import app.services.SpearServiceLoader
import app.util.LazyFactory
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.global.GlobalConfig
import order3.OrderApi
import order3.ShopeePayAccountApi
import retrofit2.Retrofit

object BenefitRepo {

    /**
     * Lazy initialized retrofit client
     */
    private val retrofitClientLazy: Lazy<Retrofit?> = LazyFactory.create {
        // If no INetworkService is registered, the client stays null and every request fails with
        // BenefitRepoException.
        var service: INetworkService? =
            SpearServiceLoader.getService(INetworkService::class.java)
        return@create service?.getRetrofitClient(GlobalConfig.apiUrl)
    }

    /**
     * @return nullable retrofit client
     */
    fun getRetrofitClient(): Retrofit? = retrofitClientLazy.value

    fun requestOrders(
        orderShowStatus: String,
        lastId: String,
        pageSize: Int,
        category: String?
    ): Result<BenefitOrdersResponse> {
        // runCatching also captures network and conversion exceptions thrown by execute(), so
        // callers only ever see Result.failure.
        return kotlin.runCatching {
            val api = getRetrofitClient()
                ?.create(OrderApi::class.java)
                ?: throw BenefitRepoException("requestOrders() >>> fail to init api service")
            // execute() blocks the calling thread. Retrofit's body() is null for non-2xx
            // responses, so an HTTP error also ends as a failure.
            api.getOrders(
                orderShowStatus = orderShowStatus,
                lastId = lastId,
                pageSize = pageSize,
                categories = category
            ).execute().body()
                ?: throw BenefitRepoException("requestSPPAccount() >>> fail to get rsp body")
        }
    }

    fun requestSppAccount(): Result<SppAccountResponse> {
        return kotlin.runCatching {
            val api = getRetrofitClient()
                ?.create(ShopeePayAccountApi::class.java)
                ?: throw BenefitRepoException("requestSPPAccount() >>> fail to init api service")
            api.getShopeePayAccount().execute().body()
                ?: throw BenefitRepoException("requestSPPAccount() >>> fail to get rsp body")
        }
    }
}
