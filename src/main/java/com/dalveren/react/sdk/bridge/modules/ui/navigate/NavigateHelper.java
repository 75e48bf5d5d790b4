/*
 * Turns navigation calls from the JavaScript side into operations on the Navigator given at
 * construction. Each method logs its input and parses its JSON string arguments with GsonUtil.
 * When parsing yields null, the methods fall back to empty defaults before pushing or popping.
 * React Native modules are addressed as paths under /rn/, while navigateAppRL pushes whatever path
 * string it receives. Activity results go to the same navigator.
 */
package com.dalveren.react.sdk.bridge.modules.ui.navigate;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.react.sdk.bridge.protocol.PopData;
import com.dalveren.react.sdk.bridge.protocol.PushData;
import com.dalveren.react.sdk.bridge.protocol.PushExtra;
import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.util.GsonUtil;

import app.parcel.ChatSession;
import app.parcel.Point2;

import app.navigation2.NavTarget;
import app.navigation2.Navigator;

import com.google.gson.JsonObject;

public class NavigateHelper extends ReactBaseModuleHelper {

    public static final String TAG = "NavigateHelper";

    /**
     * Public and mutable; each method reads it at call time, so reassigning it redirects every
     * later call.
     */
    public Navigator mNavigator;

    public NavigateHelper(Navigator navigator) {
        super();
        mNavigator = navigator;
    }

    public void jump(Activity activity, String data) {
        // Only logs; no navigation takes place.
        ReactLog.i(TAG, "jump: no implement, data=" + data);
    }

    public void push(Activity activity, String bundleName, String moduleName, int jump, String data) {
        ReactLog.i(TAG, "push: bundleName=%s, moduleName=%s, data=%s", bundleName, moduleName, data);
        PushData pushData = GsonUtil.fromJson(data, PushData.class);
        // A null parse result is replaced by PushData.EMPTY so the getters below can be called.
        if (pushData == null) {
            pushData = PushData.EMPTY;
        }
        JsonObject parsed = GsonUtil.parse(pushData.getPropsString());
        // The caller's jump value and the pop count from the data become the two ids of the
        // session option.
        ChatSession option = ChatSession.ofIds(jump, pushData.getPopCount());
        // For moduleName "Home" the target path is /rn/Home.
        NavTarget target = NavTarget.fromPath("/rn/" + moduleName);
        mNavigator.push(activity, target, parsed, option);
    }

    /**
     * Delegates to {@link #navigateAppRL(Activity, String, String)}.
     */
    @Deprecated
    public void pushAppRL(Activity activity, String appRL, String pushExtra) {
        navigateAppRL(activity, appRL, pushExtra);
    }

    public void navigateAppRL(Activity activity, String appRL, String pushExtra) {
        ReactLog.i(TAG, "navigateAppRL: appRL=%s, pushExtra=%s", appRL, pushExtra);
        // This default option stays in place only when pushExtra does not parse to a PushExtra.
        ChatSession option = ChatSession.createDefault();
        // The same string is parsed twice: once as a raw JsonObject handed to the navigator as
        // parameters, once as a typed PushExtra for the option.
        JsonObject parsed = GsonUtil.parse(pushExtra);
        PushExtra extra = GsonUtil.fromJson(pushExtra, PushExtra.class);
        if (extra != null) {
            option = ChatSession.ofIds(extra.getEnterType(), extra.getPopCount());
        }
        mNavigator.push(activity, NavTarget.fromPath(appRL), parsed, option);
    }

    public void pop(Activity activity, String data) {
        ReactLog.i(TAG, "pop: data=" + data);
        PopData popData = GsonUtil.fromJson(data, PopData.class);
        if (popData == null) {
            popData = PopData.EMPTY;
        }
        // The pop count becomes the row of a Point2 option; the data goes to the navigator as
        // JSON.
        Point2 option = Point2.ofRow(popData.getCount());
        mNavigator.pop(activity, popData.getDataAsJson(), option);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the codes are logged, not the result Intent.
        ReactLog.i(TAG, "onActivityResult: requestCode=%d, resultCode=%d", requestCode, resultCode);
        mNavigator.onActivityResult(activity, requestCode, resultCode, data);
    }
}
