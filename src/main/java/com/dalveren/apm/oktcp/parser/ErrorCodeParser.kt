/*
 * Maps the error on a TCP response to a fixed integer code.
 */
package com.dalveren.apm.oktcp.parser

import app.net2.TcpResponse
import com.ixtefen.tcpcore.exception.TCPError

object ErrorCodeParser {
    @SuppressWarnings("MagicNumber")
    fun parse(response: TcpResponse): Int {
        // Stays 0 when error is null or matches none of the branches below.
        var errorCode = 0
        response.error?.apply {
            // Example: TIMEOUT gives 7, CONNECTION_DROPPED gives 14, UNKNOWN gives 16.
            if (this == TCPError.TIMEOUT) {
                errorCode = 7
            } else if (this == TCPError.UNKNOWN_HOST) {
                errorCode = 8
            } else if (this == TCPError.SOCKET_ERROR) {
                errorCode = 6
            } else if (this == TCPError.CONNECTION_DROPPED) {
                errorCode = 14
            } else if (this == TCPError.SENDING_FAILED) {
                errorCode = 1
            } else if (this == TCPError.UNKNOWN) {
                errorCode = 16
            }
        }
        return errorCode
    }
}
