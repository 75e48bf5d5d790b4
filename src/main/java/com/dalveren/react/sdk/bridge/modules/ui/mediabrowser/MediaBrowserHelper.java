/*
 * Abstract hook a host supplies to open a media browser from an activity and to receive that
 * activity's later result, reporting the outcome through the given resolver.
 */
package com.dalveren.react.sdk.bridge.modules.ui.mediabrowser;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.react.sdk.bridge.protocol.MediaBrowserData;
import com.dalveren.react.sdk.bridge.protocol.MediaBrowserResult;

public abstract class MediaBrowserHelper extends ReactBaseModuleHelper {

    /**
     * MediaBrowserModule calls this on the UI thread with the current activity. If this throws,
     * the module resolves the same resolver with an error result.
     */
    public abstract void startBrowsing(
            Activity activity,
            MediaBrowserData data,
            PromiseResolver<MediaBrowserResult> resolver);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
