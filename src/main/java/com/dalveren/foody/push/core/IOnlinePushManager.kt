/*
 * Declares the push connection service. It covers connecting, reconnecting and disconnecting,
 * syncing from a sequence id, sending commands or raw text, and reporting read items. It also
 * exposes the URL, HTTP client, listeners and current connection state.
 */
package com.dalveren.foody.push.core

import com.dalveren.android.spear.SpearService
import com.dalveren.foody.push.core.message.PushItem
import com.google.gson.JsonObject
import okhttp3.OkHttpClient

@SpearService
interface IOnlinePushManager {

    /**
     * set reconnect intervals
     */
    fun setReconnectIntervals(intervals: Array<Long>)

    fun connect()

    fun reconnect()

    fun disconnect()

    fun sync(seqId: String, channel: Int, count: Int)

    fun send(cmd: Int, message: JsonObject): Boolean

    fun send(message: String): Boolean

    fun reqPushRead(pushItems: List<PushItem>?): Boolean

    var url: String?

    var httpClient: OkHttpClient?

    var pushMessageListener: IPushMessageListener?

    var pushConnectionStateListener: IPushConnectionStateListener?

    var pushConnectErrorListener: IPushConnectErrorListener?

    val state: Int

    /**
     * The three connection state codes, numbered 1 to 3.
     */
    companion object {
        const val STATE_DISCONNECT = 1

        const val STATE_CONNECTING = 2

        const val STATE_CONNECTED = 3
    }
}
