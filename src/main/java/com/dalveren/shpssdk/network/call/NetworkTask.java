/*
 * Runnable that performs one HttpRequest. It picks its connection once, at construction, by
 * whether the URL starts with a fixed decoded prefix: HttpsConnectionImpl if so,
 * HttpUrlConnectionImpl otherwise. run delivers the result to the stored callback, while
 * getResponse returns it straight to the caller.
 */
package com.dalveren.shpssdk.network.call;

import com.dalveren.shpssdk.network.HttpClientBuilder;
import com.dalveren.shpssdk.net.util.HttpResponse;
import com.dalveren.shpssdk.network.transport.HttpConnection;
import com.dalveren.shpssdk.network.transport.HttpUrlConnectionImpl;
import com.dalveren.shpssdk.network.transport.HttpsConnectionImpl;
import com.dalveren.shpssdk.bundle.HttpRequest;
import com.dalveren.shpssdk.util.StringDecoder;

import java.io.IOException;

public class NetworkTask implements Runnable {
    public final HttpConnection handler;
    public final LoadCallback callback;
    public final HttpRequest request;

    public NetworkTask(HttpClientBuilder client, HttpRequest request, LoadCallback callback, ProgressListener listener) {
        this.callback = callback;
        this.request = request;
        // startsWith is case-sensitive, so a URL whose prefix differs only in letter case gets the
        // plain connection.
        this.handler = request.getUrl().startsWith(StringDecoder.decode("1D03010704", "uwuwwuvuw"))
                ? new HttpsConnectionImpl(client, request, listener)
                : new HttpUrlConnectionImpl(client, request, listener);
    }

    @Override
    public boolean equals(Object obj) {
        // Two tasks are equal when their URLs match ignoring case, whatever their callbacks or
        // other request fields.
        if (obj != null && obj instanceof NetworkTask) {
            NetworkTask task = (NetworkTask)obj;
            return this.request.getUrl().equalsIgnoreCase(task.getRequest().getUrl());
        } else {
            // For null or a non-NetworkTask argument this falls back to identity comparison, which
            // yields false.
            return super.equals(obj);
        }
    }

    @Override
    public void run() {
        this.handler.performRequest(this.callback);
    }

    public HttpResponse getResponse() throws IOException {
        return this.handler.performRequest();
    }

    public HttpConnection getHandler() {
        return this.handler;
    }

    public HttpRequest getRequest() {
        return this.request;
    }
}
