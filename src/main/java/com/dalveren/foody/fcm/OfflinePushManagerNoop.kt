/*
 * Does nothing for every operation. Registered listeners are dropped, each list request returns a
 * new empty list, and getToken never calls its callback, so callers waiting on it get no answer.
 */
package com.dalveren.foody.fcm

import android.content.Context
import com.dalveren.android.spear.SpearNoop
import java.util.ArrayList

@SpearNoop
class OfflinePushManagerNoop : IOfflinePushManager {

    override fun addMessageListener(listener: IOfflinePushManager.MessageListener) {
    }

    override fun removeMessageListener(listener: IOfflinePushManager.MessageListener) {
    }

    override fun getMessageListenerList(): MutableList<IOfflinePushManager.MessageListener> {
        return ArrayList()
    }

    override fun getToken(callback: IOfflinePushManager.TokenCallback) {
    }

    override fun init(context: Context) {
    }
}
