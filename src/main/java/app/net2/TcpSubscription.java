/*
 * Lets a caller register a callback for a request's result.
 */
package app.net2;

public interface TcpSubscription {

    void subscribe(TcpResponseCallback callback);

}
