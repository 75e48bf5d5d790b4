/*
 * Declares the two sharing operations a concrete helper must supply; each receives the current
 * Activity and a content object and reports back through a typed PromiseResolver rather than a
 * return value.
 */
package com.dalveren.react.sdk.bridge.modules.ui.share;

import android.app.Activity;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import app.share.SharingPanelResult;
import app.share.ShareResult2;
import app.share.ShareContent;
import app.share.SharingPanelContent;

public abstract class ShareModuleHelper extends ReactBaseModuleHelper {

    public abstract void showSharingPanel(Activity activity, SharingPanelContent msg, PromiseResolver<ShareResult2> resolver);

    public abstract void shareData(Activity activity, ShareContent msg, PromiseResolver<SharingPanelResult> resolver);

}
