package com.dalveren.react.sdk.bridge.modules.ui.navigate;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.react.module.BaseReactModule;
import com.dalveren.react.sdk.activity.IReactHost;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UiThreadUtil;

import app.navigation2.Navigator;

/**
 * The react SDK's navigator module: JS pushes, pops and jumps from the screen whose root view tag
 * it passes, and the helper hands each step to the app's Navigator. Host activity results go to
 * the helper too. A subclass marks the methods it exposes with @ReactMethod.
 */
public class NavigateModule extends BaseReactModule implements ActivityEventListener {

    private final NavigateHelper mHelper;

    public NavigateModule(ReactApplicationContext context, Navigator navigator) {
        super(context);
        mHelper = new NavigateHelper(navigator);
        context.addActivityEventListener(this);
    }

    public NavigateHelper getHelper() {
        return mHelper;
    }

    public boolean isMatchingReactTag(int reactTag) {
        Activity activity = getCurrentActivity();
        return activity instanceof IReactHost && ((IReactHost) activity).getReactTag() == reactTag;
    }

    public void jump(final int reactTag, final String data) {
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(reactTag)) {
                getHelper().jump(getCurrentActivity(), data);
            }
        });
    }

    public void navigateAppRL(final int reactTag, final String appRL, final String pushExtra) {
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(reactTag)) {
                getHelper().navigateAppRL(getCurrentActivity(), appRL, pushExtra);
            }
        });
    }

    public void push(final int reactTag, final String bundleName, final String moduleName, final int type, final String data) {
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(reactTag)) {
                getHelper().push(getCurrentActivity(), bundleName, moduleName, type, data);
            }
        });
    }

    public void pushAppRL(final int reactTag, final String appRL, final String pushExtra) {
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(reactTag)) {
                getHelper().pushAppRL(getCurrentActivity(), appRL, pushExtra);
            }
        });
    }

    public void pop(final int reactTag, final String data) {
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(reactTag)) {
                getHelper().pop(getCurrentActivity(), data);
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        getHelper().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
