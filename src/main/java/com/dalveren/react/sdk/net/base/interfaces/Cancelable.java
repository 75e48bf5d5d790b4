package com.dalveren.react.sdk.net.base.interfaces;

/**
 * A started piece of work that can be stopped.
 */
public interface Cancelable {
    void cancel();
}
