package app.net.logging;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives each traced call of TracingInterceptor under its request id.
 */
public interface RequestLogger {

    void logRequest(String requestId, Request request);

    void logResponse(String requestId, Response response);

    void logDuration(String requestId, long durationMs);

    void logError(String requestId, Exception e);
}
