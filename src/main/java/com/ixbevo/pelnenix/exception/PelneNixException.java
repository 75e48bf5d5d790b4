/*
 * Checked exception carrying a PelneNixErrorType; its message reads "error: <type>, code: <code>",
 * so a null type throws NullPointerException.
 */
package com.ixbevo.pelnenix.exception;

public class PelneNixException extends Exception {

    public final PelneNixErrorType mType;

    public PelneNixException(PelneNixErrorType type) {
        super("error: " + type + ", code: " + type.getErrorCode());
        this.mType = type;
    }

    public PelneNixErrorType getErrorType() {
        return mType;
    }
}
