package com.dalveren.react.sdk.bridge.modules.app.toast;

import android.app.Activity;

import com.dalveren.foody.driver.react.module.ToastModule.ToastData;

/**
 * The host's side of GAToast: shows a toast with a non-empty message over the activity.
 */
public interface IToastModuleProvider {

    void showToast(Activity activity, ToastData data);
}
