/*
 * Provides the SDK's HTTP stack. Each getOkHttpClient call builds a new client with 30-second
 * connect, read and write timeouts, and every client shares one WebViewCookieJar with WebView.
 */
package app.shopee.module

import android.content.Context

import com.dalveren.sdk.modules.app.network.NetworkModule

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * 文件用途：Shopee 适配层文件。
 */
/**
 * interface NetworkModule {
 *     fun getOkHttpClient(): OkHttpClient
 *     fun getRetrofit(): Retrofit
 * }
 */
class NetworkModuleImpl(context: Context) : NetworkModule {
    /**
     * Keeps the application context rather than the given one, so an Activity passed in is not
     * retained.
     */
    private val context: Context = context.applicationContext
    private val cookieJar = WebViewCookieJar()

    override fun getOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .cookieJar(cookieJar)
            .build()
    }

    override fun getRetrofit(): Retrofit {
        return Retrofit
            .Builder()
            .build()
    }
}
