package app.logging2

import app.services.SpearServiceLoader
import com.dalveren.android.network.service.INetworkService
import retrofit2.Retrofit

class RetrofitClientProvider : providers.RetrofitClientProvider {
    override fun getRetrofitClient(domain: String): Retrofit? {
        // Yields null when getService finds no INetworkService.
        val networkService = SpearServiceLoader.getService(INetworkService::class.java)
        return networkService?.getRetrofitClient(domain)
    }
}
