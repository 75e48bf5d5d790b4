/*
 * Exposes a media browser to JavaScript under the name GAMediaBrowser, backed by a host-supplied
 * helper. startBrowsing checks the React tag. It then parses the JSON request on the UI thread and
 * hands it, with a promise wrapper, to the helper. Activity results are forwarded to that same
 * helper. A failure in parsing or launch resolves the promise with an error result rather than
 * rejecting it.
 */
package com.dalveren.react.sdk.bridge.modules.ui.mediabrowser;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule;
import com.dalveren.react.sdk.bridge.protocol.MediaBrowserData;
import com.dalveren.react.sdk.bridge.protocol.MediaBrowserResult;
import com.dalveren.react.sdk.util.GsonUtil;

@ReactModule(name = MediaBrowserModule.NAME)
public abstract class MediaBrowserModule
        extends ReactBaseActivityResultModule<MediaBrowserHelper> {

    public static final String NAME = "GAMediaBrowser";

    public MediaBrowserModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code is forwarded unfiltered to the helper.
        getHelper().onActivityResult(requestCode, resultCode, data);
    }

    @ReactMethod
    public void startBrowsing(int tag, String rawData, Promise promise) {
        // The tag check happens before posting to the UI thread; on a mismatch the promise is
        // neither resolved nor rejected.
        if (!isMatchingReactTag(tag)) {
            return;
        }
        // Parsing and the helper call share this runnable, so a malformed request and a failing
        // launch land in the same catch.
        UiThreadUtil.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // The resolver is built before the try so the catch block can settle the
                        // same promise.
                        PromiseResolver<MediaBrowserResult> resolver =
                                new PromiseResolver<>(promise);
                        try {
                            MediaBrowserData data =
                                    GsonUtil.GSON.fromJson(rawData, MediaBrowserData.class);
                            getHelper()
                                    .startBrowsing(getCurrentActivity(), data, resolver);
                        } catch (Exception ex) {
                            // Errors come back as a resolved error result, not a rejection.
                            resolver.resolve(MediaBrowserResult.newError());
                        }
                    }
                });
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }
}
