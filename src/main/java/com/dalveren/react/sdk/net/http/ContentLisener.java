package com.dalveren.react.sdk.net.http;

/**
 * What HttpUtil reports of one request: onStart on the calling thread, then onSuccess with the
 * body or onFail with the error, then onFinish, on the UI thread.
 */
public interface ContentLisener {
    void onStart();

    void onSuccess(String content);

    void onFail(String error);

    void onFinish();
}
