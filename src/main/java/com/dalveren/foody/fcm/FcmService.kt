/*
 * Receives FCM callbacks and passes each one to the listeners registered on the
 * IOfflinePushManager the service loader returns. If no manager is found, the listeners are
 * skipped.
 */
package com.dalveren.foody.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dalveren.apm.core.log.firebase.FirebaseMessagingDeliver
import app.services.SpearServiceLoader

class FcmService : FirebaseMessagingService() {
    /**
     * 消息回调
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val data = message.data

        val manager =
            SpearServiceLoader.getService<IOfflinePushManager>(IOfflinePushManager::class.java)

        manager?.getMessageListenerList()?.forEach {
            it.onMessage(data)
        }

        // The message data is also handed on after all listeners have run, even when no manager
        // was found.
        FirebaseMessagingDeliver.pushConfigManager(message.data)
    }

    override fun onNewToken(token: String) {
        val manager =
            SpearServiceLoader.getService<IOfflinePushManager>(IOfflinePushManager::class.java)

        manager?.getMessageListenerList()?.forEach {
            it.onNewToken(token)
        }
    }
}
