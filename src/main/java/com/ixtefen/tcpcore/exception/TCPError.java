package com.ixtefen.tcpcore.exception;

/**
 * Outcome of a request or connection on the TCP long connection; callers use the ordinal as the
 * status code, with NONE meaning no error.
 */
public enum TCPError {
    NONE,
    TIMEOUT,
    UNKNOWN,
    SENDING_FAILED,
    SOCKET_ERROR,
    UNKNOWN_HOST,
    CONNECTION_DROPPED,
    CLIENT_DROP_DISCONNECT
}
