/*
 * Callback that receives a response delivered as a Gson JSON object.
 */
package com.dalveren.foody.push.core

import com.google.gson.JsonObject

interface INetworkReceiver {

    fun onResponseReceived(data: JsonObject)
}
