package com.dalveren.react.sdk.bridge.modules.ui.video;

import android.app.Activity;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.react.sdk.bridge.protocol.OpenYouTubeVideoRequest;
import com.dalveren.react.sdk.bridge.protocol.SimpleResponse;

/**
 * The host's side of GAVideoPlayer: VideoPlayerModule calls it on the UI thread once the tag matches.
 */
public abstract class VideoPlayerModuleHelper extends ReactBaseModuleHelper {

    public abstract void openYoutubeVideo(Activity activity, OpenYouTubeVideoRequest request, PromiseResolver<SimpleResponse> promise);
}
