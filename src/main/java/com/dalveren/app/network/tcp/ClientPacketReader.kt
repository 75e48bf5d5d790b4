/*
 * Reads one framed message from the stream, decodes its protobuf header, and lets a registered
 * processor parse the body into the returned OutgoingPacket. A frame is a four-byte field, a
 * one-byte field, a four-byte header length, the header, a four-byte body length, then the body.
 * setInputStream must be called before readPacket. Any Exception inside readPacket is logged and
 * rethrown as ConnectionDroppedException.
 */
package com.dalveren.app.network.tcp

import codec.MessageCodec
import transport.TcpMessage
import com.ixtefen.tcpcore.exception.ConnectionDroppedException
import com.dalveren.app.network.CoreServer
import com.dalveren.app.util.log.CoreServerLogger
import com.dalveren.protocol.action.Command
import com.dalveren.protocol.coreserver.protocol.MessageHeader
import app.network8.ErrorReporter
import app.network8.ProcessorRegistry
import java.io.IOException
import java.io.InputStream
import java.net.SocketException
import javax.net.ssl.SSLException
import app.logging.OutgoingPacket
import socket.Packet

class ClientPacketReader : MessageCodec {

    private var inputStream: InputStream? = null

    override fun readPacket(): TcpMessage {
        try {
            // These two fields are consumed to reach the header length, and their values are not
            // kept.
            bytesToInt(readFully(4))
            readFully(1)

            val headerLen = bytesToInt(readFully(4))
            val rawHeader = readFully(headerLen)
            // A zero header length makes readFully return null, which ends here as
            // NonTcpHeaderException.
            val header = if (rawHeader != null) parseHeader(rawHeader) else null
            if (header == null) {
                throw NonTcpHeaderException()
            }

            // Extended packets are reported under CMD_LONG_CMD, and their service and command
            // travel in the body prefix built below.
            val commandId =
                (if (header.extended_service == true) Command.CMD_LONG_CMD.value else header.cmd) and 0
                    .inv()
            val bodyLen = bytesToInt(readFully(4))
            //if command id is Extended, service id is the first byte of the body.
            // we put the service id and command id together in front of the body
            val body = readFully(bodyLen)
                .let { body ->
                    if (header.extended_service == true) {
                        // Example: service_id 0x105 and cmd 7 give a body starting 0x05, 0x07,
                        // followed by the received bytes.
                        val extendedBody = ByteArray(2 + body!!.size)
                        extendedBody[0] = (header.service_id and 0xFF).toByte()
                        extendedBody[1] = (header.cmd and 0xFF).toByte()
                        body.copyInto(extendedBody, 2)
                        extendedBody
                    } else {
                        body
                    }
                }
            // This IOException falls to the general handler, so it is also sent to ErrorReporter.
            if (body == null && bodyLen != 0) throw IOException("stream ended inside packet body")
            val packet = Packet(commandId, body)

            var outgoing: OutgoingPacket? = null
            // If parse throws an IOException, it is reported and the fallback below still returns
            // the packet.
            ProcessorRegistry.getProcessor(commandId)?.also { processor ->
                try {
                    processor.parse(body).also { pair ->
                        outgoing = OutgoingPacket(pair.first, pair.second, packet)
                    }
                } catch (e: IOException) {
                    ErrorReporter.reportThrowable(e, "CommandId $commandId")
                }
            }
            return outgoing ?: OutgoingPacket(packet)
        } catch (e: NonTcpHeaderException) {
            CoreServerLogger.e(e)
            throw ConnectionDroppedException(e)
        } catch (e: SocketException) {
            CoreServerLogger.e(e)
            throw ConnectionDroppedException(e)
        } catch (e: SSLException) {
            CoreServerLogger.e(e)
            throw ConnectionDroppedException(e)
        } catch (e: Exception) {
            CoreServerLogger.e(e)
            ErrorReporter.reportThrowable(e)
            throw ConnectionDroppedException(e)
        }
    }

    /**
     * Least significant byte first: 0x10, 0x00, 0x00, 0x00 gives 16. A set top bit gives a
     * negative Int, which readFully rejects.
     */
    fun bytesToInt(bytes: ByteArray?): Int {
        var ret = 0
        bytes ?: return ret
        for (i in bytes.indices.reversed()) {
            ret = ret shl 8 or (bytes[i].toInt() and 0xFF)
        }
        return ret
    }

    fun parseHeader(bytes: ByteArray): MessageHeader {
        return CoreServer.wire.parseFrom(
            bytes,
            0,
            bytes.size,
            MessageHeader::class.java
        )
    }

    // returns null for a zero length or when the stream ends early
    fun readFully(byteCount: Int): ByteArray? {
        if (byteCount < 0) {
            throw IOException("invalid length: $byteCount")
        }
        if (byteCount == 0) {
            return null
        }
        val stream = inputStream!!
        val initialCapacity = 8192
        // the buffer grows with the data actually received, not with the announced length
        var output = ByteArray(minOf(byteCount, initialCapacity))
        var filled = 0
        while (filled < byteCount) {
            if (filled == output.size) {
                // The doubling is done in Long and capped at byteCount, so a count of 20000 grows
                // 8192, 16384, 20000 and ends exactly byteCount long.
                output = output.copyOf(minOf(byteCount.toLong(), output.size * 2L).toInt())
            }
            val bytesRead = stream.read(output, filled, output.size - filled)
            // End of stream returns null and discards the partial data.
            if (bytesRead <= 0) {
                return null
            }
            filled += bytesRead
        }
        return output
    }

    override fun setInputStream(stream: InputStream) {
        inputStream = stream
    }

    inner class NonTcpHeaderException :
        Exception("fail to parse MessageHeader")
}
