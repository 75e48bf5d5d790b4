/*
 * Handles a push that asks for logs. The push's data body is parsed with the default Gson into a
 * LogCollectMsg, which is handed to LogBroadcaster. A missing body, or one that does not parse
 * into that type, is only logged at info level. In every case the push is then built into an item
 * and marked read through PushProcessor.
 */
package com.dalveren.foody.driver.global.init.tasks.logger

import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonElement
import com.dalveren.android.log.service.data.LogCollectMsg
import com.dalveren.foody.driver.push.PushProcessor
import app.logging2.LogBroadcaster
import app.log3.LogManager
import app.notification.push.PushDetailListener
import app.push.SourcedPushMessage

class AppLogCollectProcessor : PushDetailListener {
    override fun onPushDetail(
        pushMessage: SourcedPushMessage,
        isRead: Boolean
    ) {
        val data = pushMessage.data?.body
        if (data == null) {
            LogManager.logInfo(TAG) {
                "ignore this collect log message because data is invalid."
            }
        } else {
            // A null result means the body could not be read as a LogCollectMsg, and the else
            // branch below handles that case.
            val logCollectMsg = Gsons.getDefaultGson().safelyFromJsonElement(
                data,
                LogCollectMsg::class.java
            )
            if (logCollectMsg == null) {
                LogManager.logInfo(TAG) {
                    "ignore this collect log message because data is not LogCollectMsg type."
                }
            } else {
                LogManager.logWarning(TAG) { "receive a collect log push." }
                LogBroadcaster.sendLogCollectMsg(logCollectMsg)
            }
        }
        // The push is acknowledged whether or not it could be handled.
        PushProcessor.markPushRead(
            PushProcessor.buildPushItem(
                pushMessage,
                isRead
            )
        )
    }

    companion object {
        private const val TAG = "Log.PushProcessor"
    }
}
