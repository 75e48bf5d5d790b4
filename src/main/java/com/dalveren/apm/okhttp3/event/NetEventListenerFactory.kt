/*
 * Builds one NetEventListener per OkHttp call, handing it the shared process manager, the optional
 * URL splitter and, when a wrapped factory exists, that factory's own listener for the same call.
 */
package com.dalveren.apm.okhttp3.event

import com.dalveren.apm.base.api.net.IUrlSplitter
import com.dalveren.apm.okhttp3.process.NetProcessManager
import okhttp3.Call
import okhttp3.EventListener

class NetEventListenerFactory(
    private val processManager: NetProcessManager,
    private val urlSplitter: IUrlSplitter?,
    private val eventListenerFactory: EventListener.Factory?
) : EventListener.Factory {

    override fun create(call: Call): EventListener {
        return NetEventListener(processManager,
            urlSplitter, eventListenerFactory?.create(call))
    }
}
