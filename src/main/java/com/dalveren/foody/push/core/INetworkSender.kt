/*
 * Sends a JSON request and reports an optional error code and message.
 */
package com.dalveren.foody.push.core

import com.google.gson.JsonObject

interface INetworkSender {

    fun sendRequest(networkData: JsonObject, onResult: (errCode: Int?, message: String?) -> Unit)
}
