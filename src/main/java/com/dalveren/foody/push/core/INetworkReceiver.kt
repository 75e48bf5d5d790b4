package com.dalveren.foody.push.core

import com.google.gson.JsonObject as k_2

/**
 * Callback for incoming network data, passed in unmodified.
 */
interface INetworkReceiver {

    fun onResponseReceived(data: k_2)
}
