package com.dalveren.react.sdk.activity;

import android.app.Activity;

import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;

/**
 * A screen that hosts one React root view: modules find it as the current activity, match calls
 * to it by the root view's tag, and keep their per-screen helpers in it by module name.
 */
public interface IReactHost {
    int getReactTag();

    Activity getContext();

    ReactActivityData getParam();

    ReactBaseModuleHelper getHelper(String moduleName);

    void putHelper(String moduleName, ReactBaseModuleHelper helper);
}
