package com.dalveren.shpssdk.network;

/**
 * A failure carries an integer code together with a message text.
 */
public interface TextCallback {
    void onSuccess(String response);
    void onFailure(int code, String msg);
}
