package app.chat.model

/**
 * The channel types the server answers: 1 is the in-app VN chat, 2 the ID chat, whose channel
 * carries the conversation info.
 */
object ChatChannelTypes {
    @JvmStatic
    val instance: ChatChannelTypes get() = this

    val typeOne = ChatChannelType(1)

    val typeTwo = ChatChannelType(2)

    fun getVnChatType(): ChatChannelType = typeOne

    fun getIdChatType(): ChatChannelType = typeTwo
}
