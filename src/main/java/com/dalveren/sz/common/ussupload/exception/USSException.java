/*
 * Checked exception that carries, besides the message and optional cause, an error type, a status
 * code and the id of the request it belongs to. Both constructors set all three values, and the
 * fields are public with getters and setters, so callers can read or change them after the
 * exception is created.
 */
package com.dalveren.sz.common.ussupload.exception;

public class USSException extends Exception {
    public String requestId;
    public int type;
    // 异常状态码
    public int statusCode;

    public USSException(int type, int statusCode, String requestId, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
        this.statusCode = statusCode;
        this.requestId = requestId;
    }

    public USSException(int type, int statusCode, String requestId, String message) {
        super(message);
        this.type = type;
        this.statusCode = statusCode;
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getType() {
        return type;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
