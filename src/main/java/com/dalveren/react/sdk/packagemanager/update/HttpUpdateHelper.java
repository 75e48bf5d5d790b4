/*
 * Sends update queries to the hot-update server and turns its replies into listener callbacks.
 * checkManifest asks for new versions of many packages and getSpecificBusiness asks for one named
 * package. Each builds the URL from the configured manifest URL plus an API path, sends the
 * request object as a JSON body, and passes the reply text to parseManifest or
 * parseSpecificBusiness. Both parsers require a top-level "ret" of 0 and pass the "data" part to
 * onSuccess; any other reply, or any exception while parsing, ends in onFail with the raw text.
 */
package com.dalveren.react.sdk.packagemanager.update;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.net.http.ContentLisener;
import com.dalveren.react.sdk.net.http.HttpUtil;
import com.dalveren.react.sdk.tracker.EventTrackProxy;
import com.dalveren.react.sdk.tracker.TrackEventData;
import com.dalveren.react.sdk.tracker.TrackEventEnum;
import com.dalveren.react.sdk.util.GsonUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class HttpUpdateHelper {

    /**
     * new version package check api
     */
    public static final String CHECK_MANIFEST = "package/get_batch_package";
    /**
     * specified package query api
     */
    public static final String GET_SPECIFIED_PACKAGE = "package/get_specified_package";

    /**
     * get the new version package info interface,contain many business package
     */
    public static void checkManifest(RequestData requestData, CheckManifestListener listener) {
        // A null request or listener returns with no callback at all, so the caller is never told.
        if (requestData == null || listener == null) {
            return;
        }

        String url = ReactSDK.INSTANCE.getReactInterface().getHotUpdateConfig().getManifestUrl() + CHECK_MANIFEST;
        ContentLisener callback = new ContentLisener() {

            // Set when the callback is created and reset in onStart, so the cost measured on
            // success runs from the start of the request.
            private long startTime = SystemClock.elapsedRealtime();

            @Override
            public void onFail(String error) {
                // A failed request is tracked with the FAIL code and no bundle name before the
                // listener is told.
                EventTrackProxy.get()
                               .trackSuccessRateEvent(TrackEventEnum.HotReload.HTTP_REQUEST.getTag(),
                                                      TrackEventEnum.HotReload.HTTP_REQUEST.getEvent(),
                                                      TrackEventEnum.ErrorCode.FAIL.getCode(),
                                                      TrackEventData.NO_BUNDLE_NAME, 0);
                listener.onFail(error);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {
                startTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onSuccess(String content) {
                // Elapsed real time is used so the measured cost does not shift when the wall
                // clock changes.
                long cost = SystemClock.elapsedRealtime() - startTime;
                EventTrackProxy.get()
                               .trackSuccessAndTimeEvent(TrackEventEnum.HotReload.HTTP_REQUEST.getTag(),
                                                         TrackEventEnum.HotReload.HTTP_REQUEST.getEvent(),
                                                         true, cost, TrackEventData.NO_BUNDLE_NAME, 0);
                parseManifest(content, listener);
            }
        };

        // The whole request object is serialized with the shared Gson instance; the reply arrives
        // through the callback, not as a return value.
        String body = GsonUtil.GSON.toJson(requestData);

        HttpUtil.getContentByUrl(url, body, callback);
    }

    /**
     * retrieve special data from response data
     */
    public static void getSpecificBusiness(RequestData requestData, final SpecificBusinessListener listener) {
        // Returns silently here too, and unlike checkManifest this path tracks no events.
        if (requestData == null || listener == null) {
            return;
        }

        String url = ReactSDK.INSTANCE.getReactInterface().getHotUpdateConfig().getManifestUrl()
                + GET_SPECIFIED_PACKAGE;
        ContentLisener callback = new ContentLisener() {

            @Override
            public void onFail(String error) {
                listener.onFail(error);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String content) {
                parseSpecificBusiness(content, listener);
            }
        };

        String body = GsonUtil.GSON.toJson(requestData);

        HttpUtil.getContentByUrl(url, body, callback);
    }

    public static void parseManifest(String s, @NonNull CheckManifestListener listener) {
        try {
            JsonObject jsonObject = GsonUtil.GSON.fromJson(s, JsonObject.class);
            // A missing "ret" key throws here and is caught below, ending in onFail just like a
            // nonzero code.
            int ret = jsonObject.get("ret").getAsInt();
            if (ret == 0) {
                ResponseData responseData = GsonUtil.GSON.fromJson(jsonObject.get("data"), ResponseData.class);
                // A null data object also falls through to onFail.
                if (responseData != null) {
                    listener.onSuccess(responseData);
                    return;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        listener.onFail("parse fail: " + s);
    }

    public static void parseSpecificBusiness(String s, @NonNull SpecificBusinessListener listener) {
        try {
            JsonObject jsonObject = GsonUtil.GSON.fromJson(s, JsonObject.class);
            int ret = jsonObject.get("ret").getAsInt();
            if (ret == 0) {

                // Only the first element of the data array is used; an empty array throws and ends
                // in onFail.
                JsonArray jsonArray = GsonUtil.GSON.fromJson(jsonObject.get("data"), JsonArray.class);

                ResponseData.Business business = GsonUtil.GSON.fromJson(jsonArray.get(0).toString(),
                                                                  ResponseData.Business.class);

                UpdateAppData.Business resultBusiness = ResponseParseHelper.transformToBusiness(business.getName(),
                                                                                                business);

                if (resultBusiness != null) {
                    // Marks the result as coming from this single-package query rather than from
                    // the batch check.
                    resultBusiness.setGetFromSpecial(true);
                    listener.onSuccess(resultBusiness);
                    return;
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        listener.onFail("parse fail: " + s);
    }

    public interface CheckManifestListener {
        void onFail(String error);

        void onSuccess(@NonNull ResponseData data);
    }

    public interface SpecificBusinessListener {
        void onFail(String error);

        void onSuccess(@NonNull UpdateAppData.Business data);
    }
}
