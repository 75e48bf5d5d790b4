/*
 * Gets the Firebase Cloud Messaging token for callers and keeps the list of message listeners that
 * FcmService notifies of incoming messages and new tokens. init only passes the context to
 * Connection2.initialize.
 */
package com.dalveren.foody.fcm

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.dalveren.android.spear.SpearImpl
import connection.Connection2
import java.util.concurrent.CopyOnWriteArrayList

@SpearImpl
class FcmOfflinePushManager : IOfflinePushManager {

    /**
     * Copy-on-write lets FcmService iterate the list while listeners are added or removed on other
     * threads.
     */
    private var listenerList: CopyOnWriteArrayList<IOfflinePushManager.MessageListener> =
        CopyOnWriteArrayList()

    override fun getToken(callback: IOfflinePushManager.TokenCallback) {
        try {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        callback.onFailure(task.exception)
                        return@addOnCompleteListener
                    }
                    val token = task.result
                    // A successful task with an empty token is reported as a failure, so onSuccess
                    // only ever sees a non-empty token.
                    if (token.isNullOrEmpty()) {
                        callback.onFailure(Exception("fcm token is null or empty"))
                    } else {
                        callback.onSuccess(token)
                    }
                }
        } catch (t: Throwable) {
            // Only exceptions thrown while obtaining the instance or attaching the listener land
            // here; task failures arrive through the callback above.
            callback.onFailure(Exception("add listener fail", t))
        }
    }

    override fun init(context: Context) {
        Connection2.initialize(context)
    }

    override fun addMessageListener(listener: IOfflinePushManager.MessageListener) {
        if (listenerList.contains(listener)) {
            return
        }
        listenerList.add(listener)
    }

    override fun removeMessageListener(listener: IOfflinePushManager.MessageListener) {
        listenerList.remove(listener)
    }

    /**
     * The live list is returned, not a copy, so callers' edits change who gets notified.
     */
    override fun getMessageListenerList(): MutableList<IOfflinePushManager.MessageListener> {
        return listenerList
    }
}
