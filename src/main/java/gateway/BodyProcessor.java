/*
 * Defines the pair of hooks a body processor implements: one handles an outgoing request and its
 * body, the other a received response and its content body.
 */
package gateway;

import androidx.annotation.NonNull;

import java.io.IOException;

import net.jalvovia.ContentBody;
import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResponse;
import http.RequestBody;

public interface BodyProcessor {

  void processRequest(@NonNull HttpRequest httpRequest, @NonNull RequestBody requestBody) throws IOException;

  void processResponse(@NonNull HttpResponse response, @NonNull ContentBody body);

}
