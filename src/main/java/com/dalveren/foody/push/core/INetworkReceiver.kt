package com.dalveren.foody.push.core

import n9.k_2

/**
 * Callback for incoming network data, passed in unmodified.
 */
interface INetworkReceiver {

    fun onResponseReceived(data: k_2)
}
