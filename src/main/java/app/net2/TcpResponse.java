/*
 * Pairs a message with a TCPError. The one-argument constructor marks the response with
 * TCPError.NONE, and the two-argument one takes any code, including for a failure.
 */
package app.net2;

import com.ixtefen.tcpcore.exception.TCPError;

import transport.TcpMessage;

public class TcpResponse {

    public TcpMessage message;
    public TCPError error;

    public TcpResponse(TcpMessage message) {
        this.message = message;
        error = TCPError.NONE;
    }

    public TcpResponse(TcpMessage message, TCPError code) {
        this.message = message;
        this.error = code;
    }

    public TCPError getError() {
        return error;
    }

    public TcpMessage getMessage() {
        return message;
    }
}
