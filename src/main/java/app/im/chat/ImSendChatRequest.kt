/*
 * Chat send request whose equality and hash code depend only on requestID.
 */
package app.im.chat

class ImSendChatRequest(
    val requestID: String = "",
) {
    /**
     * Two requests with the same requestID are equal whatever their identity, so sets and maps
     * treat them as one entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImSendChatRequest

        if (requestID != other.requestID) return false

        return true
    }

    override fun hashCode(): Int {
        return requestID.hashCode()
    }

    override fun toString(): String {
        return "IMServiceSendChatReq(requestID=$requestID)"
    }
}
