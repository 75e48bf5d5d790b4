/*
 * Receives the request and its response on success or on failure.
 */
package app.net2;

public interface TcpResponseCallback {

    void onSuccess(TcpRequest request, TcpResponse response);

    void onFailure(TcpRequest request, TcpResponse response);
}
