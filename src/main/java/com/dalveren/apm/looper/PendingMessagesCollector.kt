/*
 * Walks a looper's message chain from ReflectHelper.getLooperCurrentMessage via
 * ReflectHelper.getNextMessage, turning each message into a PendingMessage.
 */
package com.dalveren.apm.looper

import android.os.Looper
import android.os.Message
import android.os.SystemClock
import com.dalveren.apm.looper.meta.PendingMessage
import java.util.LinkedList

object PendingMessagesCollector {

    fun getPendingMessages(looper: Looper) : LinkedList<PendingMessage> {
        val pendingMessages : LinkedList<PendingMessage> = LinkedList<PendingMessage>()
        var message : Message? = ReflectHelper.getLooperCurrentMessage(looper)
        val now : Long = SystemClock.uptimeMillis()
        // Stops at a null link or at 200 entries.
        while (message != null && pendingMessages.size < 200) {
            val what = message.what
            val handler = message.target?.toString()
            val callback = message.callback?.toString()
            // Offset from one shared uptime reading: a message due in 30 ms gives 30, and an
            // overdue one gives a negative value.
            pendingMessages.add(PendingMessage(message.`when` - now, what, handler, callback))
            message = ReflectHelper.getNextMessage(message)
        }
        return pendingMessages
    }
}
