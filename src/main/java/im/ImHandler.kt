/*
 * Callback that receives ChatMessage2 events through onEvent.
 */
package im

import driver.chat.message.ChatMessage2

interface ImHandler {
    fun onEvent(message: ChatMessage2)
}
