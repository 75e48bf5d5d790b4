package com.dalveren.shpssdk.network;

import com.dalveren.shpssdk.net.util.HttpResponse;

/**
 * ApiClient calls onResponse only for HTTP 200 and onError otherwise.
 */
public interface RequestCallback {
    void onResponse(HttpResponse response);
    void onError(int code, String msg);
    void onCancel();
}
