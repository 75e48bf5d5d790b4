/*
 * Holds the TcpResponse for a pushed message while push interceptors pass it along.
 */
package app.net.model;

import app.net2.TcpResponse;

public class PushContext {

	public TcpResponse response;

	public PushContext(TcpResponse response) {
		this.response = response;
	}

	public final TcpResponse getResponse() {
		return response;
	}
}
