/*
 * Bridges a JavaScript request to open a YouTube video, under the module name GAVideoPlayer, to a
 * VideoPlayerModuleHelper subclass. The call moves to the UI thread and is ignored when the
 * reactTag does not match this module. Otherwise the JSON is parsed into an
 * OpenYouTubeVideoRequest and passed to the helper, together with the current Activity and a
 * resolver wrapping the promise. The helper is then responsible for settling that promise.
 */
package com.dalveren.react.sdk.bridge.modules.ui.video;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseLifecycleModule;
import com.dalveren.react.sdk.bridge.protocol.OpenYouTubeVideoRequest;
import com.dalveren.react.sdk.util.GsonUtil;

import app.alert.DevAlert;

@ReactModule(name = VideoPlayerModule.NAME)
public abstract class VideoPlayerModule extends ReactBaseLifecycleModule<VideoPlayerModuleHelper> {

    public static final String NAME = "GAVideoPlayer";

    public VideoPlayerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void openYoutubeVideo(final int reactTag, final String jsonData, final Promise promise) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A mismatched tag returns without settling the promise, leaving the JavaScript
                // side pending.
                if(!isMatchingReactTag(reactTag)){
                    return;
                }
                // Any exception from building the request or from the helper is logged under NAME
                // and not rethrown. The promise is rejected in that case.
                try {
                    // Unlike TabModule, which catches only JsonParseException and resolves with an
                    // error value, any exception here, including one thrown by the helper, ends in
                    // rejection.
                    OpenYouTubeVideoRequest request = GsonUtil.GSON.fromJson(jsonData, OpenYouTubeVideoRequest.class);
                    getHelper().openYoutubeVideo(getCurrentActivity(), request, new PromiseResolver<>(promise));
                }catch (Exception e){
                    DevAlert.logThrowable(NAME, e);
                    promise.reject(NAME, e);
                }
            }
        });
    }
}
