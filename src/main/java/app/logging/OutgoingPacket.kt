/*
 * Wraps an outgoing Packet in a new packet of type 188. Its payload is a length-prefixed protobuf
 * MessageHeader followed by the length-prefixed original payload. The header records the app type,
 * country key and command. For long commands it also takes the service id and command from the
 * first two payload bytes, which are then dropped from the body. The constructor does all the
 * encoding, so toByteArray only serializes the prepared packet. In debug mode the constructor also
 * records a readable description for getReadableString.
 */
package app.logging

import android.util.Base64
import com.dalveren.app.network.CoreServer
import com.dalveren.protocol.action.Command
import com.dalveren.protocol.coreserver.protocol.MessageHeader
import com.dalveren.protocol.coreserver.protocol.MessageType
import com.squareup.wire.Message
import socket.Packet
import transport.TcpMessage

class OutgoingPacket : TcpMessage {
    private val requestId: String?
    private val message: Message?
    private val header: MessageHeader
    private val sourcePacket: Packet
    private val tcpPacket: Packet
    private val readableLog = StringBuilder()

    /**
     * Uses the packet's text as the request id and carries no message.
     */
    constructor(packet: Packet) : this(packet.toString(), null, packet)

    constructor(requestId: String?, message: Message?, packet: Packet) {
        this.requestId = requestId
        this.message = message
        // Must be set before buildHeader runs, because buildHeader reads sourcePacket.
        sourcePacket = packet
        header = buildHeader()
        val headerBytes = buildHeader().toByteArray()
        val headerSize = intToBytes(headerBytes.size)
        // Long commands carry service id and command in the first two payload bytes
        val payload: ByteArray? = if ((packet.type == Command.CMD_LONG_CMD.value)) {
            // Long commands need at least two payload bytes; for example, [3, 7, a, b, c] leaves
            // [a, b, c] as the body.
            packet.payload.copyOfRange(2, packet.payload.size)
        } else {
            packet.payload
        }
        val payloadSize = payload?.size ?: 0
        var payloadSizeBytes = intToBytes(payloadSize)
        // Layout: header length, header, payload length, payload
        val bufferSize = headerSize.size + headerBytes.size + payloadSize + payloadSizeBytes.size
        val buffer = ByteArray(bufferSize)
        System.arraycopy(headerSize, 0, buffer, 0, headerSize.size)
        var offset = headerSize.size
        System.arraycopy(headerBytes, 0, buffer, offset, headerBytes.size)
        offset += headerBytes.size
        System.arraycopy(payloadSizeBytes, 0, buffer, offset, payloadSizeBytes.size)
        offset += payloadSizeBytes.size
        if (payloadSize > 0) {
            System.arraycopy(payload, 0, buffer, offset, payloadSize)
        }
        tcpPacket = Packet(188, buffer)
        // readableLog stays empty unless debug mode is on.
        if (CoreServer.webBridge.config().isDebugMode()) {
            readableLog.append(188)
            readableLog.append(", ").append(headerBytes.size)
            readableLog.append(", ").append(header.toString())
            readableLog.append(", ").append(payloadSize)
            readableLog.append(", ").append(Base64.encodeToString(payload ?: ByteArray(0), Base64.DEFAULT))
        }
    }

    fun buildHeader(): MessageHeader {
        val headerBuilder = MessageHeader.Builder()
                .app_type(CoreServer.webBridge.config().getAppTypeOrdinal())
                .cmd(sourcePacket.type)
                .message_type(MessageType.MESSAGE_TYPE_REQUEST.value)
                .country_id(CoreServer.webBridge.config().getKeyName().lowercase())

        // In the [3, 7, ...] example the header gets service_id 3 and cmd 7, and this cmd replaces
        // the long-command type set above.
        if (sourcePacket.type == Command.CMD_LONG_CMD.value) {
            headerBuilder.extended_service(true)
                    .service_id(sourcePacket.payload[0].toInt())
                    .cmd(sourcePacket.payload[1].toInt())
        }
        return headerBuilder.build()
    }

    fun summary(): String {
        // Describes the source packet as given, before any long-command bytes are stripped.
        return sourcePacket.type.toString() + ", " + Base64.encodeToString(sourcePacket.payload ?: ByteArray(0), Base64.DEFAULT)
    }

    fun getMessage(): Message? {
        return message
    }

    fun getReadableString(): String {
        return readableLog.toString()
    }

    fun getSourcePacket(): Packet {
        return sourcePacket
    }

    override fun getRequestId(): String? {
        return requestId
    }

    override fun toByteArray(): ByteArray {
        return tcpPacket.toBytes()
    }

    // Little-endian 4-byte encoding
    fun intToBytes(value: Int): ByteArray {
        // The low byte comes first, so 300 (0x12C) becomes [0x2C, 0x01, 0x00, 0x00].
        return byteArrayOf(
            (value and 0xFF).toByte(),
            (value and 0xFF00 shr 8).toByte(),
            (value and 0xFF0000 shr 16).toByte(),
            (value and 0xFF000000.toInt() shr 24).toByte()
        )
    }
}
