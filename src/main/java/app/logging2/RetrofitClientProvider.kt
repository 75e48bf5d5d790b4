package app.logging2

import app.services.SpearServiceLoader
import com.dalveren.android.network.service.INetworkService
import retrofit2.Retrofit as s_2

class RetrofitClientProvider : network.RetrofitClientProvider {
    override fun getRetrofitClient(domain: String): s_2? {
        // Yields null when getService finds no INetworkService.
        val networkService = SpearServiceLoader.getService(INetworkService::class.java)
        return networkService?.getRetrofitClient(domain)
    }
}
