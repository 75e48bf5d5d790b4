/*
 * Holds a message, a timeout and a tag copied from a TcpRequestBuilder when build() runs.
 */
package app.net2;

import transport.TcpMessage;

public class TcpRequest {

    public TcpMessage message;
    /**
     * The constructor always overwrites this with the builder's value, so a built request gets
     * 30000 unless setTimeout was called.
     */
    public int timeout = 0;
    public String tag;

    public String getTag() {
        return tag;
    }

    public TcpMessage getMessage() {
        return message;
    }

    /**
     * Throws NullPointerException if the builder was built without setMessage.
     */
    public String getRequestId() {
        return message.getRequestId();
    }

    public int getTimeout() {
        return timeout;
    }

    public TcpRequest(TcpRequestBuilder builder) {
        message = TcpRequestBuilder.getMessage(builder);
        timeout = TcpRequestBuilder.getTimeout(builder);
        tag = TcpRequestBuilder.getTag(builder);
    }

    public static final class TcpRequestBuilder {
        /**
         * Default used when setTimeout is never called.
         */
        public int timeout = 30 * 1000;
        public TcpMessage message;
        public String tag;

        public TcpRequestBuilder() {
        }

        public static String getTag(TcpRequestBuilder builder) {
            return builder.tag;
        }

        public static TcpMessage getMessage(TcpRequestBuilder builder) {
            return builder.message;
        }

        public static int getTimeout(TcpRequestBuilder builder) {
            return builder.timeout;
        }

        public TcpRequest build() {
            return new TcpRequest(this);
        }

        public TcpRequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public TcpRequestBuilder setMessage(TcpMessage message) {
            this.message = message;
            return this;
        }

        /**
         * No range check is made: zero or a negative value is stored as given.
         */
        public TcpRequestBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }
    }
}
