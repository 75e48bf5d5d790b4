package providers

import retrofit2.Retrofit

/** Hands the SDKs (log upload, file upload) a Retrofit client for a base URL. */
interface RetrofitClientProvider {
    fun getRetrofitClient(domain: String): Retrofit?
}
