/*
 * Receives the outcome of an enqueued request: the response on success, or the exception that
 * stopped it.
 */
package com.dalveren.shpssdk.network.call;

import com.dalveren.shpssdk.net.util.HttpResponse;

public interface LoadCallback {
    void onSuccess(HttpResponse response);

    void onError(Exception exception);
}
