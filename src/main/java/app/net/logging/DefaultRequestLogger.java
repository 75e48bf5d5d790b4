package app.net.logging;

import android.util.Log;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Writes each traced call to logcat, one line a step.
 */
public class DefaultRequestLogger implements RequestLogger {

    public static final String TAG = "HttpTrace";

    @Override
    public void logRequest(String requestId, Request request) {
        Log.d(TAG, requestId + " --> " + request.method() + " " + request.url());
    }

    @Override
    public void logResponse(String requestId, Response response) {
        Log.d(TAG, requestId + " <-- " + response.code() + " " + response.request().url());
    }

    @Override
    public void logDuration(String requestId, long durationMs) {
        Log.d(TAG, requestId + " took " + durationMs + "ms");
    }

    @Override
    public void logError(String requestId, Exception e) {
        Log.w(TAG, requestId + " failed", e);
    }
}
