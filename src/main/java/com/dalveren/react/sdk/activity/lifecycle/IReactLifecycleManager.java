/*
 * Supplies the view, React context and numeric tag that a lifecycle notifier reads before it emits
 * events.
 */
package com.dalveren.react.sdk.activity.lifecycle;

import android.view.View;

import com.facebook.react.bridge.ReactContext;

import javax.annotation.Nullable;

public interface IReactLifecycleManager {
    @Nullable View getViewRef();
    @Nullable ReactContext getReactContext();
    int getReactTag();
}
