/*
 * Contract for one HTTP request: run it blocking through execute or asynchronously through enqueue
 * with a callback, with cancel and a chainable progress listener.
 */
package com.dalveren.shpssdk.network.call;

import com.dalveren.shpssdk.net.util.HttpResponse;

import java.io.IOException;

public interface Call2 {
    HttpResponse execute() throws IOException;

    void enqueue(LoadCallback callback);

    void cancel();

    Call2 setProgressListener(ProgressListener listener);
}
