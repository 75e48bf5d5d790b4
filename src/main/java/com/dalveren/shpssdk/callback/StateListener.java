/*
 * Listener with two no-argument notifications, one for start and one for stop.
 */
package com.dalveren.shpssdk.callback;

public interface StateListener {
    void onStart();
    void onStop();
}
