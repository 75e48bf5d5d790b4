/*
 * Entry point callable from any thread or process; it obtains an ISDKState proxy through
 * RpcCallManager and forwards readiness queries and init listeners to it. A null context makes
 * isReady return false and makes listener registration a silent no-op, as does a null listener.
 * The caller's listener is posted to the UI thread rather than run on the thread that delivers the
 * callback.
 */
package com.dalveren.react.sdk.state;

import android.content.Context;

import androidx.annotation.AnyThread;

import rpc.client.RpcCallManager;

import com.dalveren.react.sdk.annotation.AnyProcess;
import com.dalveren.react.sdk.config.IReactInitListener;
import com.dalveren.react.sdk.util.task.TaskManager;

public enum SDKStateManager {
    INSTANCE;

    @AnyThread
    @AnyProcess
    public boolean isReady(Context context) {
        if (context == null) {
            return false;
        }
        return RpcCallManager.getInstance().createService(context, ISDKState.class).isSDKReady();
    }

    @AnyThread
    @AnyProcess
    public void setSDKInitListener(Context context, final IReactInitListener listener) {
        if (context == null || listener == null) {
            return;
        }
        // The callback's state argument is ignored, so only the fact that initialisation finished
        // reaches the listener.
        RpcCallManager.getInstance().createService(context, ISDKState.class).setSDKInitListener(state -> TaskManager.postOnUIThread(() -> {
            listener.onReactReady();
        }));
    }
}
