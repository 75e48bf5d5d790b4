/*
 * Holds an integer code and a flag for whether the status allows a retry.
 */
package app.net2;

public class TcpStatus {

    public int code;
    public boolean retryable;

    /**
     * Code 0, not retryable.
     */
    public static TcpStatus DEFAULT = new TcpStatus(0, false);

    /**
     * Always marks the status retryable, whatever the code.
     */
    public static TcpStatus fromCode(int code) {
        return new TcpStatus(code, true);
    }

    public TcpStatus(int code, boolean retryable) {
        this.code = code;
        this.retryable = retryable;
    }

    public boolean getRetryable() {
        return retryable;
    }

    public int getCode() {
        return code;
    }
}
