package com.dalveren.react.sdk.bridge.modules.ui.share;

import android.app.Activity;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.react.sdk.bridge.protocol.SharePanelResult;
import com.dalveren.react.sdk.bridge.protocol.ShareResult;
import com.dalveren.react.sdk.bridge.protocol.SharingDataMessage;
import com.dalveren.react.sdk.bridge.protocol.ShowSharingPanelMessage;

/**
 * Host apps implement these. Each call gets an activity and a resolver typed to its own result:
 * the panel call resolves a ShareResult and shareData a SharePanelResult.
 */
public abstract class ShareModuleHelper extends ReactBaseModuleHelper {

    public abstract void showSharingPanel(Activity activity, ShowSharingPanelMessage msg, PromiseResolver<ShareResult> resolver);

    public abstract void shareData(Activity activity, SharingDataMessage msg, PromiseResolver<SharePanelResult> resolver);

}
