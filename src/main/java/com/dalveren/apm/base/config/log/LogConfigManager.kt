/*
 * Forwards log config events to registered callbacks in the order they were added.
 */
package com.dalveren.apm.base.config.log

import com.dalveren.apm.base.api.logger.LogConfigItem
import java.util.concurrent.CopyOnWriteArrayList

object LogConfigManager {

    /**
     * Copy-on-write lets callbacks register while an event is being sent; duplicates are kept, so
     * a callback registered twice runs twice.
     */
    private val callbackList: CopyOnWriteArrayList<ILogConfigInterface> = CopyOnWriteArrayList()

    fun load(logConfigs: Array<LogConfigItem>?) {
        callbackList.forEach {
            it.loadLogConfig(logConfigs)
        }
    }

    fun register(logConfigInterface: ILogConfigInterface) {
        callbackList.add(logConfigInterface)
    }

    fun reportFail() {
        callbackList.forEach {
            it.onFail()
        }
    }

    fun reportSuccess() {
        callbackList.forEach {
            it.onSuccess()
        }
    }
}
