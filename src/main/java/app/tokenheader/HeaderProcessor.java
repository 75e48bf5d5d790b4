/*
 * Contract for one gateway's header scheme: it builds request headers from an HttpRequest and
 * reads the business code, the server time in seconds or in milliseconds, and the response and
 * error messages from an HttpResponse.
 */
package app.tokenheader;

import androidx.annotation.NonNull;

import java.util.Map;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResponse;

public interface HeaderProcessor {

    int getBizCode(@NonNull HttpResponse response);

    long getServerTimeSeconds(@NonNull HttpResponse response);

    Map<String, String> buildHeaders(@NonNull HttpRequest request);

    String getResponseMessage(@NonNull HttpResponse response);

    long getServerTimeMillis(@NonNull HttpResponse response);

    String getErrorMessage(@NonNull HttpResponse response);
}
