/*
 * Exposes a React Native bridge method that takes one event as a JSON string and parses it into an
 * EventEntity with Gson. It passes the scene id, event id, timestamp and payload string to
 * Tracker.report, logs the raw JSON under a tag built from the event id, then resolves the
 * caller's promise with null. A parse exception, or null or empty input, rejects the promise and
 * reports nothing.
 */
package com.dalveren.sz.ssztracking.rn;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.Gson;

import app.logging3.AppLogger;

import tracking.Tracker;

import javax.annotation.Nonnull;

@ReactModule(name = SSZRNTrackingEventModule.NAME)
public class SSZRNTrackingEventModule extends ReactContextBaseJavaModule {

    public static final String NAME = "SSZRNTrackingEventModule";

    public SSZRNTrackingEventModule(@Nonnull ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void addTrackingEvent(String eventJson, @NonNull final Promise promise) {
        // Stays null both when Gson throws and when it returns null for null or empty input, so
        // the single check below covers both failures.
        EventEntity eventEntity = null;
        try {
            eventEntity = new Gson().fromJson(eventJson, EventEntity.class);
        } catch (Exception e) {
            AppLogger.error(e, "get report json from rn failed");
        }
        if (eventEntity == null) {
            promise.reject("E_INVALID_EVENT", "get report json from rn failed");
            return;
        }
        Tracker.report(eventEntity.sceneId, eventEntity.eventId, eventEntity.timestamp, eventEntity.jsonString);
        AppLogger.getTaggedLogger("SZRNTrack:" + eventEntity.eventId).verbose(eventJson);
        promise.resolve(null);
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Returning true lets this module replace an already registered module of the same name.
        return true;
    }

    @Override
    @Nonnull
    public String getName() {
        return NAME;
    }
}
