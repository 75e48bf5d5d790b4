/*
 * Receives Wire protobuf messages of any type through onMessage.
 */
package app.wire

import com.squareup.wire.Message

/**
 * 消息监听类
 */
interface MessageListener {
    fun onMessage(message: Message)
}
