package com.dalveren.react.sdk.tracker;

/**
 * The host's sink for the SDK's own events: each event arrives as its type and its JSON.
 */
public interface IEventTracker {
    void track(int type, String eventJson);
}
