/*
 * Turns outgoing core server packets into a parsed result holding a JSON body and the source
 * packet type, and reports each such packet. Any other packet gives null.
 */
package com.dalveren.foody.driver.global.init.tasks

import com.dalveren.apm.base.api.net.IPacketParser
import com.dalveren.apm.base.api.net.ParsedPacketResult
import com.dalveren.app.network.CoreServer
import app.logging.OutgoingPacket
import transport.TcpMessage
import report.ReporterImpl

class CoreServerPacketParser : IPacketParser {

    override fun parse(packet: TcpMessage): ParsedPacketResult? {
        // Any packet that is not an OutgoingPacket is not reported and yields no result.
        if (packet !is OutgoingPacket) return null

        val sessionId = packet.getSourcePacket().type
        // A null message gives a null body instead of a serialized value.
        val bodyStr = packet.getMessage()?.let {
            CoreServer.jsonSerializer().toJson(it)
        }

        ReporterImpl.sendPacket(packet)

        // The source packet's type goes into the result as a string.
        return ParsedPacketResult(bodyStr, sessionId.toString())
    }

}
