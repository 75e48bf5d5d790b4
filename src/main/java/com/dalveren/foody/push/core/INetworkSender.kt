package com.dalveren.foody.push.core

import com.google.gson.JsonObject as k_2

interface INetworkSender {

    /**
     * The result arrives through the callback, where both error code and message are nullable.
     */
    fun sendRequest(networkData: k_2, onResult: (errCode: Int?, message: String?) -> Unit)
}
