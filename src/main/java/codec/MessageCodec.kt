package codec

import java.io.InputStream
import transport.TcpMessage

/**
 * Reads whole frames from the connection's input stream.
 */
interface MessageCodec {
    fun setInputStream(stream: InputStream)

    fun readPacket(): TcpMessage
}
