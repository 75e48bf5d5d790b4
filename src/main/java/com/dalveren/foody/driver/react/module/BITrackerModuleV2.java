/*
 * Bridges tracking calls from React Native to the native trackers. Each method first logs the raw
 * string through a lambda, so the message is built only if the logger calls it. Each then forwards
 * the data to PerformanceTracker2 or PerformanceTracker, and persists the raw input through
 * TrackerUtils.saveTrackingData tagged with the RN client type. trackPerformanceEvent reports back
 * through the Promise with a DataResponse2 string. When parsing throws, it resolves that promise
 * with an error body instead of rejecting it.
 */
package com.dalveren.foody.driver.react.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.android.base.common.gson.Gsons;
import com.dalveren.foody.driver.driverdebugonly.service.TrackingClientType;
import com.dalveren.foody.driver.driverdebugonly.service.TrackingType;
import com.dalveren.foody.driver.react.module.tracker.AppPerfMonData;
import com.dalveren.foody.driver.react.module.tracker.PerformanceTracker;
import com.dalveren.foody.driver.react.module.tracker.PerformanceTrackingResult;
import com.dalveren.foody.driver.tracker.TrackerUtils;
import com.dalveren.react.anotation.XReactModule;
import com.dalveren.react.module.BaseReactModule;

import kotlin.jvm.functions.Function0;

import app.log3.LogManager;

import app.level.DataResponse2;

import tracking2.PerformanceTracker2;

/**
 * BITrackerModuleV2
 * <p>
 * 注册到RN中，提供原生BITracker能力
 */
@XReactModule(BITrackerModuleV2.NAME)
public class BITrackerModuleV2 extends BaseReactModule {

    public static final String TAG = "BITrackerModuleV2";
    public static final String NAME = "GAShopeeBITrackerV2";

    public BITrackerModuleV2(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void trackAction(final String action) {
        LogManager.logDebug(TAG, new Function0<String>() {
            @Override
            public String invoke() {
                return "[" + NAME + "]" + action;
            }
        });
        // A single action is forwarded as is and saved with the USER_BEHAVIOR type.
        PerformanceTracker2.INSTANCE.trackUserAction(action);
        // The JSON is supplied as a lambda, so TrackerUtils decides when to build it.
        TrackerUtils.INSTANCE.saveTrackingData(() -> {
            return TrackerUtils.INSTANCE.buildSimpleTrackingJson(action);
        }, TrackingClientType.RN.getValue(), TrackingType.USER_BEHAVIOR.getValue());
    }

    @ReactMethod
    public void trackActions(final String actions) {
        LogManager.logDebug(TAG, new Function0<String>() {
            @Override
            public String invoke() {
                return "[" + NAME + "]" + actions;
            }
        });
        try {
            // Gson returns null for empty input, which the null check handles; JSON that is not an
            // array throws and is caught below.
            JsonArray jsonArray = Gsons.INSTANCE.getDefaultGson().fromJson(actions, JsonArray.class);
            if (jsonArray != null && jsonArray.size() != 0) {
                for (JsonElement jsonElement : jsonArray) {
                    // Each element is re-serialized to JSON text. For ["a",{"k":1}] the tracker
                    // receives "\"a\"" (quotes kept) and then "{\"k\":1}".
                    PerformanceTracker2.INSTANCE.trackUserAction(
                            Gsons.INSTANCE.getDefaultGson().toJson(jsonElement));
                }
            }
            // The whole raw string is saved once, even when the array is empty.
            TrackerUtils.INSTANCE.saveTrackingData(() -> {
                return TrackerUtils.INSTANCE.buildSimpleTrackingJson(actions);
            }, TrackingClientType.RN.getValue(), TrackingType.USER_BEHAVIOR.getValue());
        } catch (Exception e) {
            // A parse failure is only logged, so neither any user action nor the tracking data is
            // recorded for that call.
            if (e.getMessage() != null) {
                LogManager.logInfo(TAG, new Function0<String>() {
                    @Override
                    public String invoke() {
                        return e.getMessage();
                    }
                });
            }
        }
    }

    @ReactMethod
    public void trackPerformanceEvent(final String json, final Promise promise) {
        LogManager.logDebug(TAG, new Function0<String>() {
            @Override
            public String invoke() {
                return "[" + NAME + "]" + json;
            }
        });
        try {
            JsonObject body = Gsons.INSTANCE
                    .getDefaultGson().fromJson(json, JsonObject.class);
            // subtype and payload are required: if either is missing, get returns null and the
            // call throws, which ends in the error response below.
            int subtype = body.get("subtype").getAsInt();
            JsonObject payload = body.get("payload").getAsJsonObject();
            JsonElement sampleRateJsonElement = body.get("sampleRate");
            // sampleRate is optional and falls back to the tracker's current rate when absent.
            int sampleRate = null != sampleRateJsonElement ? sampleRateJsonElement.getAsInt() :
                    PerformanceTracker2.INSTANCE.getSampleRate();
            PerformanceTrackingResult result = PerformanceTracker.trackPerformanceEvent(
                    new AppPerfMonData(subtype, payload), sampleRate);
            if (result instanceof PerformanceTrackingResult.Success) {
                // Success resolves with the default response; Failed resolves (not rejects) with
                // the tracker's error code and message.
                promise.resolve(DataResponse2.Companion.createDefault().toString());
            } else if (result instanceof PerformanceTrackingResult.Failed) {
                promise.resolve(
                        DataResponse2.Companion.createWithEmptyData(
                                ((PerformanceTrackingResult.Failed) result).getError(),
                                ((PerformanceTrackingResult.Failed) result).getErrorMessage()
                        ).toString()
                );
            }
            // Saved with the PERFORMANCE type after the promise is resolved, whichever way
            // tracking went.
            TrackerUtils.INSTANCE.saveTrackingData(() -> {
                return TrackerUtils.INSTANCE.buildSimpleTrackingJson(json);
            }, TrackingClientType.RN.getValue(), TrackingType.PERFORMANCE.getValue());

        } catch (Exception e) {
            if (e.getMessage() != null) {
                LogManager.logInfo(TAG, new Function0<String>() {
                    @Override
                    public String invoke() {
                        return e.getMessage();
                    }
                });
            }
            // Code 1 with the exception text, so JS always gets a resolved promise and must check
            // the code in the body.
            promise.resolve(DataResponse2.Companion.create(1, null,
                    "Unable to parse request: " + e.toString()).toString());
        }
    }

}
