/*
 * Callback contract whose three methods each receive a trace id and consumer data.
 */
package app.dns3;

public interface MessageCallback {
    void d(String traceId, String consumerData);
    void e(String traceId, String consumerData);
    void i(String traceId, String consumerData);
}
