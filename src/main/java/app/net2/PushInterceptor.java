/*
 * Takes a push context and returns the context to use in its place.
 */
package app.net2;

import app.net.model.PushContext;

public interface PushInterceptor {

    PushContext interceptPush(PushContext pushContext);
}
