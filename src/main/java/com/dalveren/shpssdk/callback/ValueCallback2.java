/*
 * Generic single-method callback that delivers one result value of type T.
 */
package com.dalveren.shpssdk.callback;

public interface ValueCallback2<T> {
    void onResult(T value);
}
