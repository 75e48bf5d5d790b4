package com.dalveren.foody.driver.vnchat.utils

/**
 * The VN chats' unread message counts, per order code and service-type code: a message that
 * arrives while its chat is not open counts, and opening or leaving the chat clears its count.
 */
object V5ChatUnReadManager {

    val instance: V5ChatUnReadManager get() = this

    private val unreadCounts = HashMap<String, Int>()

    private fun key(orderCode: String?, code: Int) = "$orderCode#$code"

    @Synchronized
    fun onNewMessageArrived(orderCode: String, code: Int) {
        val key = key(orderCode, code)
        unreadCounts[key] = (unreadCounts[key] ?: 0) + 1
    }

    @Synchronized
    fun clearUnRead(orderCode: String?, code: Int) {
        unreadCounts.remove(key(orderCode, code))
    }
}
