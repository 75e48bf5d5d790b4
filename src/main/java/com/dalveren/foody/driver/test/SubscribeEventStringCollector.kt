/*
 * Reads broadcast events from a channel until it closes, skipping non-Int payloads and
 * non-matching keys. Each match is logged at once as an A message, and a throw while logging is
 * recorded with the owner and event.
 */
package com.dalveren.foody.driver.test

import androidx.lifecycle.LifecycleOwner
import com.dalveren.foody.driver.event.EventBroadcast
import kotlinx.coroutines.channels.ReceiveChannel
import app.log3.LogManager

private suspend fun subscribe(
    subscription: ReceiveChannel<EventBroadcast.Event<Any>>,
    key: String,
    owner: LifecycleOwner
) {
    for (event in subscription) {
        val data = event.data
        if (data !is Int) {
            continue
        }
        if (key != event.key) {
            continue
        }
        try {
            LogManager.logDebug("DriverTestActivity", AReceivedMessage(data))
        } catch (e: Throwable) {
            LogManager.logInfo("EventBroadcast", SubscribeEventStringLogMessage(owner, event, e))
        }
    }
}
