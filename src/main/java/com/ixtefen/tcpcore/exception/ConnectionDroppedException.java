package com.ixtefen.tcpcore.exception;

import java.io.IOException;

/**
 * Thrown by a packet reader when the stream can no longer be read, which ends the connection.
 */
public class ConnectionDroppedException extends IOException {

    public ConnectionDroppedException(Throwable cause) {
        super(cause);
    }
}
