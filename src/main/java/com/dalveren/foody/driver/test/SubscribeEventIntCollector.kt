/*
 * Reads broadcast events from a channel and keeps only those whose payload is an Int and whose key
 * matches. After a 300 ms pause it logs each one as a B message, and any throw is logged with the
 * owner and event.
 */
package com.dalveren.foody.driver.test

import androidx.lifecycle.LifecycleOwner
import com.dalveren.foody.driver.event.EventBroadcast
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import app.log3.LogManager

private suspend fun subscribe(
    subscription: ReceiveChannel<EventBroadcast.Event<Any>>,
    key: String,
    owner: LifecycleOwner
) {
    // The loop ends only when the channel is closed.
    for (event in subscription) {
        val data = event.data
        if (data !is Int) {
            continue
        }
        if (key != event.key) {
            continue
        }
        try {
            delay(300L)
            LogManager.logDebug("DriverTestActivity", BReceivedMessage(data))
        } catch (e: Throwable) {
            LogManager.logInfo("EventBroadcast", SubscribeEventIntLogMessage(owner, event, e))
        }
    }
}
