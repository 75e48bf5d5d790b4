package notification2

/**
 * What a chat notification carries to its click: the conversation and, for an order chat, the
 * order and business it belongs to.
 */
data class ChatNotifyPayload(
    val conversationId: Long,
    val localId: Long = 0L,
    val unreadCount: Int = 0,
    val orderId: Long? = null,
    val bizId: Int? = null,
)
