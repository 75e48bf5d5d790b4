/*
 * Decodes notification packets with the shared Wire instance and hands each one to a single
 * optional listener. onProcess decodes the received bytes and passes non-null results to
 * processLowPriority. processLowPriority logs the notification and calls the listener inside a
 * coroutine on HandlerDispatchers.immediateDispatcher. parse decodes a whole buffer and pairs the
 * result with a name.
 */
package com.dalveren.app.network.processors.notification

import android.util.Pair
import com.dalveren.app.network.CoreServer
import com.dalveren.app.util.log.CoreServerLogger
import com.dalveren.protocol.action.Command
import com.dalveren.protocol.action.Notification
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.proto.ProtoParser
import app.network.tcp.TcpCommandProcessor

class NotificationProcessor : TcpCommandProcessor(), ProtoParser<Notification> {

    var listener: NotificationListener? = null

    override fun getLength() = Command.CMD_NOTIFICATION.value

    override fun parse(bs: ByteArray?): Pair<String, Notification?> {
        if (bs == null) {
            return Pair("UNKNOWN", null)
        }
        val notification = CoreServer.wire
            .parseFrom(bs, 0, bs.size, Notification::class.java)
        // The name is the listener's simple class name, or "UNKNOWN" when no listener is set.
        return Pair(listener?.javaClass?.simpleName ?: "UNKNOWN", notification)
    }

    override fun onProcess(bytes: ByteArray, length: Int) {
        // Only the first length bytes of the buffer are decoded.
        val notification = CoreServer.wire
            .parseFrom(bytes, 0, length, Notification::class.java)
        if (notification != null) {
            processLowPriority(notification)
        }
    }

    fun processLowPriority(notification: Notification) {
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            CoreServerLogger.d(
                "NotificationProcessor: task_name: ${notification.task_name} NOTI_CODE: ${notification.noticode}"
            )
            // listener is read when the coroutine runs, not at launch, so replacing or clearing it
            // in between changes who receives this notification.
            listener?.onNotification(notification)
        }
    }

    interface NotificationListener {
        fun onNotification(noti: Notification)
    }
}
