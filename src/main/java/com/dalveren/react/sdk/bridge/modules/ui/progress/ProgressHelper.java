/*
 * Base for host-supplied loading indicators. The parameterized showLoading falls back to the
 * deprecated no-argument form, which does nothing, so a subclass overrides one of them and must
 * implement hideLoading.
 */
package com.dalveren.react.sdk.bridge.modules.ui.progress;

import androidx.annotation.Nullable;

import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.react.sdk.bridge.protocol.progress.ProgressRequest;

public abstract class ProgressHelper extends ReactBaseModuleHelper {
    public ProgressHelper(IReactHost activity) {
        super();
    }

    @Deprecated
    public void showLoading() {
    }

    public void showLoading(@Nullable ProgressRequest params) {
        showLoading();
    }

    public abstract void hideLoading();
}
