/*
 * A Runnable that sends one lifecycle event, named by the state string, to JavaScript through the
 * device event emitter, tagged with the manager's React tag.
 */
package com.dalveren.react.sdk.activity.lifecycle;

import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import com.google.gson.JsonObject;

public class ReactActivityLifecycleNotifier implements Runnable {
    public final IReactLifecycleManager mManager;
    public final String mState;
    public String mData;

    public boolean mCancelled;

    public ReactActivityLifecycleNotifier(IReactLifecycleManager manager, String state) {
        mManager = manager;
        mState = state;
        mCancelled = false;
    }

    @Override
    public void run() {
        if (mCancelled) {
            return;
        }

        ReactContext context = mManager.getReactContext();
        int reactTag = mManager.getReactTag();
        // Needs both a context and a positive tag; a tag of 0 or below counts as not ready.
        if (context != null && reactTag > 0) {
            JsonObject jo = new JsonObject();
            jo.addProperty("reactTag", reactTag);
            if (mData != null) {
                jo.addProperty("data", mData);
                // Cleared after use so that a later run of this notifier sends no stale data; a
                // typical payload is {"reactTag":5,"data":"x"}.
                mData = null;
            }

            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(mState, jo.toString());
        } else {
            // Retry later until the React context and tag are available.
            View view = mManager.getViewRef();
            if (view != null) {
                // With no view the retry chain stops silently; setCancelled also ends it at the
                // next run.
                view.postDelayed(this, 300L);
            }
        }
    }

    public void setCancelled() {
        mCancelled = true;
    }

    public void setData(String data) {
        mData = data;
    }
}
