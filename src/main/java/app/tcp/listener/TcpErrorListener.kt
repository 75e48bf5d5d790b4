/*
 * Callback contract for a TCPError reported together with a command string.
 */
package app.tcp.listener

import com.ixtefen.tcpcore.exception.TCPError

interface TcpErrorListener {
    fun onError(command: String, error: TCPError)
}
