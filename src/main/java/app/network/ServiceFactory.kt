/*
 * Hands out one Retrofit instance per base URL, built with the shared OkHttpClient and a shared
 * Gson converter, and caches it so later calls reuse it. The method is synchronized, so concurrent
 * callers asking for the same domain share one instance instead of racing to build two.
 */
package app.network

import com.dalveren.android.base.common.gson.Gsons
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ServiceFactory(private val okHttpClient: OkHttpClient) {

  private val serviceCache = mutableMapOf<String, Retrofit>()

  private fun createService(domain: String): Retrofit {
    return Retrofit.Builder()
      .baseUrl(domain)
      .addConverterFactory(GsonConverterFactory.create(Gsons.defaultGson))
      .client(okHttpClient)
      .build()
  }

  @Synchronized
  fun getService(domain: String): Retrofit {
    if (serviceCache.containsKey(domain)) {
      serviceCache[domain]?.let {
        return it
      }
    }
    val service = createService(domain)
    serviceCache[domain] = service
    return service
  }
}
