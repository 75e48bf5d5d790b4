/*
 * Exposes tab-bar operations to JavaScript under the module name GATab and forwards them to a
 * TabModuleHelper subclass. Each bridge method moves to the UI thread and checks the reactTag with
 * isMatchingReactTag. Where params are read, it parses the JSON with GsonUtil, then hands the
 * current Activity and a PromiseResolver wrapping the JS promise to the helper, which is left to
 * settle it.
 */
package com.dalveren.react.sdk.bridge.modules.ui.tab;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.DimActionBarRequest;
import com.dalveren.react.sdk.bridge.protocol.SimpleResponse;
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest;
import com.dalveren.react.sdk.util.GsonUtil;
import com.google.gson.JsonParseException;

@ReactModule(name = TabModule.NAME)
public abstract class TabModule extends ReactBaseModule<TabModuleHelper> {

    public static final String NAME = "GATab";

    public TabModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void switchTabIcon(final int reactTag, final String params, final Promise promise) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A mismatched tag returns without touching the promise, so the JavaScript
                // caller's promise stays pending.
                if (!isMatchingReactTag(reactTag)) {
                    return;
                }
                final SwitchTabIconRequest request;
                try {
                    request = GsonUtil.GSON.fromJson(params, SwitchTabIconRequest.class);
                } catch (JsonParseException e) {
                    new PromiseResolver<DataResponse>(promise).resolve(DataResponse.error());
                    return;
                }
                getHelper().switchTabIcon(getCurrentActivity(), request,
                        new PromiseResolver<>(promise));
            }
        });
    }

    @ReactMethod
    public void isShowingAnimation(final int reactTag, String params, final Promise promise) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isMatchingReactTag(reactTag)) {
                    return;
                }
                getHelper().getTabShowingAnimation(getCurrentActivity(), new PromiseResolver<>(promise));
            }
        });
    }

    @ReactMethod
    public void dimTabBar(final int reactTag, final String params, final Promise promise) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The resolver is built before any check so that every early exit below can settle
                // the promise.
                final PromiseResolver<SimpleResponse> promiseResolver = new PromiseResolver<>(promise);
                // Unlike switchTabIcon and isShowingAnimation, a tag mismatch here resolves with
                // SimpleResponse.with(1), the same value used for a parse failure.
                if (!isMatchingReactTag(reactTag)) {
                    promiseResolver.resolve(SimpleResponse.with(1));
                    return;
                }
                final DimActionBarRequest request;
                try {
                    request = GsonUtil.GSON.fromJson(params, DimActionBarRequest.class);
                } catch (JsonParseException e) {
                    promiseResolver.resolve(SimpleResponse.with(1));
                    return;
                }
                // dimTabBar is the only helper call that also receives the reactTag.
                getHelper().dimTabBar(getCurrentActivity(), reactTag, request, promiseResolver);
            }
        });
    }
}
