/*
 * Hooks that return a replacement RequestContext for a request and a replacement ResponseChain for
 * its response.
 */
package app.net2;

import app.net.model.RequestContext;
import app.net.model.ResponseChain;

public interface TcpInterceptor {

    RequestContext interceptRequest(RequestContext requestContext);

    ResponseChain interceptResponse(ResponseChain responseChain);

}
