/*
 * Abstract hooks that TabModule calls on the UI thread after the reactTag check and JSON parsing.
 * An implementation applies the tab-bar change to the given Activity, which comes from
 * getCurrentActivity and may be null. It must settle the supplied resolver, because TabModule
 * resolves nothing once it reaches these calls.
 */
package com.dalveren.react.sdk.bridge.modules.ui.tab;

import android.app.Activity;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.DimActionBarRequest;
import com.dalveren.react.sdk.bridge.protocol.ShowAnimationInTabResponse;
import com.dalveren.react.sdk.bridge.protocol.SimpleResponse;
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest;

public abstract class TabModuleHelper extends ReactBaseModuleHelper {

    public abstract void switchTabIcon(Activity activity, SwitchTabIconRequest request, PromiseResolver<DataResponse> promiseResolver);

    public abstract void getTabShowingAnimation(Activity activity, PromiseResolver<DataResponse<ShowAnimationInTabResponse>> promiseResolver);

    public abstract void dimTabBar(Activity activity, int reactTag, DimActionBarRequest request, PromiseResolver<SimpleResponse> promiseResolver);

}
