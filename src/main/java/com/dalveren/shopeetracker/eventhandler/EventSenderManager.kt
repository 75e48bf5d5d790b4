/*
 * Maps each event type to a sender and runs that sender's handleData on the network executor
 * whenever EventDispatch or sendEvents asks for a type. V3 and UBT both use the UBTSender class,
 * but each gets its own instance.
 */
package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface
import com.dalveren.shopeetracker.eventhandler.sender.subsender.APMSSender
import com.dalveren.shopeetracker.eventhandler.sender.subsender.APMSender
import com.dalveren.shopeetracker.eventhandler.sender.subsender.DataPointSender
import com.dalveren.shopeetracker.eventhandler.sender.subsender.RealtimeSender
import com.dalveren.shopeetracker.eventhandler.sender.subsender.UBTSender
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.shopeetracker.interfaces.SafeRunnable

object EventSenderManager {
    private val eventSenderMap = mapOf<Int, EventSenderInterface<*>>(
            EventType.V3 to UBTSender(),
            EventType.APMS to APMSSender(),
            EventType.DATAPOINT to DataPointSender(),
            EventType.PERFORMANCE to APMSender(),
            EventType.UBT to UBTSender(),
            EventType.REALTIME_UBT to RealtimeSender()
    )

    fun delete() {
        ExecutorsManager.networkService
        // Runs delete on every registered sender, one after another, on the calling thread rather
        // than on the executor.
        for (senderInterface in eventSenderMap.values) {
            senderInterface.delete()
        }
    }

    fun sendEventByType(type: Int) {
        // Each request becomes its own task. Exceptions from handleData are caught and only logged
        // at debug level, and a type with no mapped sender does nothing.
        ExecutorsManager.networkService.execute(SafeRunnable.wrap(Runnable {
            try {
                eventSenderMap[type]?.handleData()
            } catch (e: Exception) {
                Logger.debug(e)
            }
        }))
    }

    /**
     * Queues one send task for each key in the map, whether or not that type has anything cached.
     */
    fun sendEvents() {
        for (type in eventSenderMap.keys) {
            sendEventByType(type)
        }
    }
}
