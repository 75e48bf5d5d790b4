/*
 * Callback that receives a success flag together with a message string.
 */
package com.dalveren.shpssdk.callback;

public interface StatusCallback {
    void onStatus(boolean success, String message);
}
