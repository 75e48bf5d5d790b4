/*
 * Declares the push service contract: setup, a listener registry whose returned list FcmService
 * iterates to deliver messages and new tokens, and asynchronous token retrieval reported through
 * TokenCallback.
 */
package com.dalveren.foody.fcm

import android.content.Context
import com.dalveren.android.spear.SpearService

@SpearService
interface IOfflinePushManager {

    companion object {
        const val PUSH_TYPE_FCM = 1
    }

    fun init(context: Context)

    fun addMessageListener(listener: MessageListener)

    fun removeMessageListener(listener: MessageListener)

    fun getMessageListenerList(): MutableList<MessageListener>

    /**
     * token获取，异步回调
     */
    fun getToken(callback: TokenCallback)

    interface TokenCallback {
        fun onSuccess(token: String)

        fun onFailure(exception: Exception?)
    }

    interface MessageListener {
        fun onMessage(data: Map<String, String>)

        fun onNewToken(token: String)
    }
}
