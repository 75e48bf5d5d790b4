/*
 * Declares the contract for a push-messaging service. It covers lifecycle calls that take an
 * Android Context, connection control by an optional URL, and sending JSON payloads on an integer
 * channel, either as a string or as a JsonObject. It also covers syncing by count, with or without
 * a sequence id. Incoming messages can be narrowed by one PushMessageFilter, which is set rather
 * than added, and watched by any number of PushMessageListeners.
 */
package com.dalveren.foody.push.service

import android.content.Context
import app.push.SourcedPushMessage
import com.dalveren.android.spear.SpearService
import com.dalveren.foody.push.core.IPushConnectErrorListener
import com.dalveren.foody.push.core.IPushConnectionStateListener
import com.dalveren.foody.push.core.message.PushItem
import com.dalveren.foody.push.core.message.PushMessage
import com.google.gson.JsonObject

@SpearService
interface IPushMessageService {

    fun init(context: Context)
    fun bindService()
    fun unBindService()
    fun terminate()

    fun connect(url: String?)
    fun disconnect()
    fun reconnect(url: String?)

    fun addPushConnectErrorListener(listener: IPushConnectErrorListener)
    fun removePushConnectErrorListener(listener: IPushConnectErrorListener)

    fun addPushConnectionStateListener(listener: IPushConnectionStateListener)
    fun removePushConnectionStateListener(listener: IPushConnectionStateListener)

    fun send(channel: Int, jsonObjectString: String)
    fun send(channel: Int, jsonObject: JsonObject)

    fun reqPushRead(pushItems: List<PushItem>?)

    fun mockPushMessage(pushMessage: String)

    fun sync(seqId: String, channel: Int, count: Int)
    fun sync(channel: Int, count: Int)

    interface PushMessageListener {
        fun onPushMessages(messages: List<SourcedPushMessage>, isSync: Boolean)
    }

    fun setPushMessageFilter(filter: PushMessageFilter)

    fun addPushMessageListener(listener: PushMessageListener)

    fun removePushMessageListener(listener: PushMessageListener)

    interface PushMessageFilter {
        // Returns the messages to keep. It is told whether they arrived in the background and
        // which of the four PushSourceType values they came from.
        fun filterPushMessages(
            messages: List<PushMessage>,
            isBackgroundMessage: Boolean,
            sourceType: PushSourceType
        ): List<PushMessage>
    }
}
