package com.dalveren.react.sdk.view.protocol;

import com.facebook.react.bridge.WritableMap;

/**
 * A view result that is sent to JS as an event's map.
 */
public interface WritableResult {
    WritableMap getWritableMap();
}
