package com.dalveren.foody.driver.apm.network

import app.concurrent.HandlerDispatchers
import com.dalveren.foody.driver.network.dns.client.event.ClientEventListener
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call

/**
 * Hands the end of each call to NetworkTimeoutReporter: timed out or not.
 */
class ClientNetworkEventListener : ClientEventListener() {
    override fun callEnd(call: Call) = report(false)

    override fun callFailed(call: Call, ioe: IOException) = report(ioe is SocketTimeoutException)

    private fun report(isTimeout: Boolean) {
        GlobalScope.launch(HandlerDispatchers.getIoDispatcher()) {
            NetworkTimeoutReporter.report(isTimeout)
        }
    }
}
