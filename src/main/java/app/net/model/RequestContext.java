/*
 * Carries the TcpRequest that each request interceptor receives and may replace.
 */
package app.net.model;

import app.net2.TcpRequest;

public class RequestContext {

	public final TcpRequest request;

	public RequestContext(TcpRequest request) {
		this.request = request;
	}

	public final TcpRequest getRequest() {
		return request;
	}
}
