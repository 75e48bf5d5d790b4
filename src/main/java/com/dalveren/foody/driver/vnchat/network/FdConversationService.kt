/*
 * Lazily builds one ChatApi from the network service's Retrofit client for ServerUrls.SERVER_URL;
 * if that service is unavailable, api is null and stays null.
 */
package com.dalveren.foody.driver.vnchat.network

import chat.api.ChatApi
import com.dalveren.android.network.service.INetworkService
import app.config6.ServerUrls
import app.services.SpearServiceLoader

object FdConversationService {

    private val lazyApi by lazy {
        SpearServiceLoader.getService(INetworkService::class.java)?.getRetrofitClient(ServerUrls.SERVER_URL)
            ?.create(ChatApi::class.java)
    }

    val api: ChatApi?
        get() = lazyApi
}
