/*
 * Forwards analytics events from JavaScript to a host-supplied ITrackerModuleProvider under the
 * module name GATracker. trackEvent calls one of two provider overloads: one with a map parsed
 * from the JSON params, or one with the plain label.
 */
package com.dalveren.react.sdk.bridge.modules.app.tracking;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.reflect.TypeToken;
import com.dalveren.react.sdk.util.GsonUtil;

import java.lang.reflect.Type;
import java.util.Map;

import app.alert.DevAlert;

/**
 * Used for tracking purpose.
 * - On Android no default implementation provided
 */
@ReactModule(name = TrackerModule.NAME)
public class TrackerModule extends ReactContextBaseJavaModule {
    public static final String NAME = "GATracker";

    public final ITrackerModuleProvider mImplementation;

    public TrackerModule(ReactApplicationContext reactContext, ITrackerModuleProvider trackerImplementation) {
        super(reactContext);
        mImplementation = trackerImplementation;
    }

    /**
     * Track an event
     *
     * @param event  The event's name.
     * @param label  The label param of event, optional.
     * @param params Json string params, optional.
     */
    @ReactMethod
    public void trackEvent(String event, String label, String params) {
        // params takes priority, so a non-empty params ignores the label, and no event is tracked
        // when both are empty. For example, event "open", label "home" and params {"id":1} sends
        // only the map.
        if (!TextUtils.isEmpty(params)) {
            try {
                // The anonymous TypeToken subclass keeps the generic Map<String, Object> type so
                // Gson builds a map. Under Gson's default handling, JSON numbers arrive as Double,
                // so {"id":1} yields id 1.0.
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                Map<String, Object> data = GsonUtil.GSON.fromJson(params, type);

                mImplementation.track(event, data);
            } catch (Exception e) {
                // A parse or provider error is reported through DevAlert and the event is dropped;
                // the label is not used as a fallback.
                DevAlert.logThrowable(NAME, e);
            }
        } else if (!TextUtils.isEmpty(label)) {
            mImplementation.track(event, label);
        }
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
