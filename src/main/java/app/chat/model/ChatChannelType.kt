package app.chat.model

/**
 * The chat an order's conversation runs in, by the server's number for it (see ChatChannelTypes).
 */
@JvmInline
value class ChatChannelType(val value: Int) {
    companion object {
        fun isSameType(type: ChatChannelType, other: ChatChannelType): Boolean = type == other

        fun describe(type: ChatChannelType): String = when (type) {
            ChatChannelTypes.typeOne -> "VN chat"
            ChatChannelTypes.typeTwo -> "ID chat"
            else -> "unknown(${type.value})"
        }
    }
}
