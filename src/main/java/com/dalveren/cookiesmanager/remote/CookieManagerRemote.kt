/*
 * Lazily builds an AccountCookieApi client from the Retrofit instance of the network module held
 * by SdkRegistryHolder; nothing is looked up until first access.
 */
package com.dalveren.cookiesmanager.remote

import api.AccountCookieApi
import com.dalveren.sdk.modules.app.network.NetworkModule
import app.sdk.SdkRegistryHolder

internal class CookieManagerRemote {

    private val retrofit by lazy {
        val networkModule: NetworkModule = SdkRegistryHolder.getSdkRegistry().getNetworkModule()
        networkModule.getRetrofit()
    }

    private val accountCookieApi by lazy { retrofit.create(AccountCookieApi::class.java) }
}
