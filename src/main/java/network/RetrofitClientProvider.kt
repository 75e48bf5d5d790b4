package network

import retrofit2.Retrofit

/**
 * Hands out the Retrofit client for a domain (null when none can be had), so an SDK such as the
 * log uploader or the file uploader uses the app's network stack.
 */
interface RetrofitClientProvider {
    fun getRetrofitClient(domain: String): Retrofit?
}
