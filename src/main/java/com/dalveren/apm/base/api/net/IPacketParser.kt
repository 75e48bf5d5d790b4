/*
 * Maps a TcpMessage to a ParsedPacketResult, and the nullable return lets a parser give no result.
 */
package com.dalveren.apm.base.api.net

import transport.TcpMessage

interface IPacketParser {
    fun parse(message: TcpMessage): ParsedPacketResult?
}
