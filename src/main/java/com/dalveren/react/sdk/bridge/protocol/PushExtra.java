package com.dalveren.react.sdk.bridge.protocol;

/**
 * The push options carried in a navigateAppRL extra: the enter animation type and how many pages
 * to close first.
 */
public class PushExtra {
    public int enterType;
    public int popCount;

    public int getEnterType() {
        return enterType;
    }

    public int getPopCount() {
        return popCount;
    }
}
