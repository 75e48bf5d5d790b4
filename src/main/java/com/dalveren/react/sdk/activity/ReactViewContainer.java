/*
 * A FrameLayout that holds a ReactInstanceManager and, in dev mode, can show a debug view that
 * opens the React developer options dialog.
 */
package com.dalveren.react.sdk.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.util.ReactPermissionUtil;

public class ReactViewContainer extends FrameLayout {
    public ReactInstanceManager mReactInstanceManager;

    public ReactViewContainer(
        Context context,
        ReactInstanceManager instanceManager
    ) {
        super(context);
        mReactInstanceManager = instanceManager;
    }

    /**
     * Does nothing unless dev mode is on; each call in dev mode adds another debug view, so one
     * call per container gives one view.
     */
    public void initDebugMenu() {
        if (ReactSDK.INSTANCE.getDebugConfig().isDevMode()) {
            View debugView = ReactPermissionUtil.initDebugView(getContext());
            debugView.setOnClickListener(
                v -> mReactInstanceManager.showDevOptionsDialog());
            addView(debugView, debugView.getLayoutParams());
        }
    }
}
