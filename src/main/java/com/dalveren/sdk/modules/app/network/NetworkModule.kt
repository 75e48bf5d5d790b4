package com.dalveren.sdk.modules.app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The host app's side of the SDK registry: the HTTP stack the SDKs send through.
 */
interface NetworkModule {
    fun getOkHttpClient(): OkHttpClient

    fun getRetrofit(): Retrofit
}
