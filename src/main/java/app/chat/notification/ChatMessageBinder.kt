/*
 * Contract for chat notification views that fill themselves from a ChatNotificationMessage.
 */
package app.chat.notification

import driver.chat.message.ChatNotificationMessage

interface ChatMessageBinder {
    fun bindData(data: ChatNotificationMessage)
}
