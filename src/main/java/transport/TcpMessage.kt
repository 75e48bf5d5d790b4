package transport

/**
 * One frame on the TCP long connection: the bytes written to the socket and the request id they
 * answer or carry.
 */
interface TcpMessage {
    fun getRequestId(): String?

    fun toByteArray(): ByteArray
}
