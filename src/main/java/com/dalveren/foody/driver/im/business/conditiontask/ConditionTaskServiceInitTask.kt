/*
 * Connects the condition task service to the chat layer. init sets the uid provider to the current
 * chat uid, starts the network condition, and registers an ImTaskCallback on the shared IM
 * service. onLoginUpdates runs in a launched coroutine and calls dispatchTasks only when the
 * current uid differs from the last one it recorded.
 */
package com.dalveren.foody.driver.im.business.conditiontask

import com.dalveren.foody.driver.conditiontask.internal.ConditionTaskServiceConfig
import com.dalveren.foody.driver.conditiontask.internal.utils.launchIo as launchGlobalB
import com.dalveren.foody.driver.im.ChatContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object ConditionTaskServiceInitTask {

    private var updateMutex = Mutex()
    private var currentUserId = ""

    fun init() {
        ConditionTaskServiceConfig.withUidProvider {
            ChatContext.currentUid.invoke().toString()
        }
        ConditionTaskServiceConfig.startNetworkCondition()
        ConditionServices.getImService().addCallback(ImTaskCallback())
    }

    /**
     * 登录用户变更时，监听 DB 变更
     */
    fun onLoginUpdates() {
        launchGlobalB {
            // The mutex makes overlapping launches run their compare-and-store one at a time, so
            // each sees the uid stored by the one before it.
            updateMutex.withLock {
                val newUserId = ChatContext.currentUid.invoke().toString()
                if (currentUserId != newUserId) {
                    ChatContext.mChatBridge.log(
                        null,
                        "ConditionTaskServiceInitTask() >> login user changed, listen DB updates"
                    )
                    ConditionTaskServiceConfig.dispatchTasks()
                }
                // Stored whether or not it changed, so the next call compares against the latest
                // uid.
                currentUserId = newUserId
            }
        }
    }
}
