/*
 * Pairs a TcpResponse with the RequestContext that an interceptor returned for the request, so
 * response interceptors can see both.
 */
package app.net.model;

import app.net2.TcpResponse;

public class ResponseChain {

	public RequestContext context;
	public TcpResponse response;

	public ResponseChain(TcpResponse response) {
		this.response = response;
	}

	public final RequestContext getContext() {
		return context;
	}

	public final TcpResponse getResponse() {
		return response;
	}

	public final void setContext(RequestContext context) {
		this.context = context;
	}
}
