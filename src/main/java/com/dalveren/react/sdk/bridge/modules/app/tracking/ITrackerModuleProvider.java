package com.dalveren.react.sdk.bridge.modules.app.tracking;

import java.util.Map;

/**
 * The host's side of GATracker: an event with its parsed params, or with a label alone.
 */
public interface ITrackerModuleProvider {

    void track(String event, Map<String, Object> data);

    void track(String event, String label);
}
