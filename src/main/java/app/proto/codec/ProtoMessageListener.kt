package app.proto.codec

/**
 * A handler of one long command: the service and command ids it answers, and what it does with a
 * decoded message.
 */
interface ProtoMessageListener<T> {
    fun getServerId(): Int

    fun getCmd(): Int

    fun dispatch(requestId: String, message: T)
}
