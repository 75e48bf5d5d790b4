/*
 * Implements Call2 by lazily wrapping its request in one NetworkTask that later calls reuse.
 * execute runs that task on the calling thread, while enqueue posts it to the client's dispatcher.
 * The task captures the progress listener and callback present when it is first built, so
 * setProgressListener must be called before the first execute or enqueue.
 */
package com.dalveren.shpssdk.network.call;

import com.dalveren.shpssdk.network.HttpClientBuilder;
import com.dalveren.shpssdk.net.util.HttpResponse;
import com.dalveren.shpssdk.bundle.HttpRequest;

import java.io.IOException;

public class RequestCall implements Call2 {
    public final HttpClientBuilder client;
    public final HttpRequest request;
    public ProgressListener progressListener;
    public NetworkTask task;

    public RequestCall(HttpClientBuilder client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public boolean equals(Object paramObject) {
        return super.equals(paramObject);
    }

    @Override
    public void cancel() {
        // Before the first execute or enqueue there is no task, so cancel does nothing.
        if (this.task != null) {
            this.task.getHandler().cancel();
        }
    }

    @Override
    public HttpResponse execute() throws IOException {
        if (this.task == null) {
            // The task is stored with a null callback; if enqueue later reuses it, the callback
            // passed there is ignored.
            this.task = new NetworkTask(this.client, this.request, null, this.progressListener);
        }

        return this.task.getResponse();
    }

    @Override
    public Call2 setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    @Override
    public void enqueue(LoadCallback loadCallback) {
        // The callback is bound only on first creation: a second enqueue with another callback
        // posts the same task, which still reports to the first one.
        if (this.task == null) {
            this.task = new NetworkTask(this.client, this.request, loadCallback, this.progressListener);
        }

        this.client.getDispatcher().post(this.task);
    }
}
