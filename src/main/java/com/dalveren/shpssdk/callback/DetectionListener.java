/*
 * Callback with three signals: success, a numeric error with message, or a plain message.
 */
package com.dalveren.shpssdk.callback;

public interface DetectionListener {
    void onSuccess();
    void onError(int code, String message);
    void onMessage(String message);
}
