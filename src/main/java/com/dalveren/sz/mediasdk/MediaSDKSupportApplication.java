/*
 * Sets up the library's shared context when constructed, initialising the app logger and then
 * starting the process lifecycle observer, so listeners can register as soon as the constructor
 * returns.
 */
package com.dalveren.sz.mediasdk;

import android.content.Context;

import app.base3.BaseContextComponent;

import app.logging3.AppLogger;

public class MediaSDKSupportApplication extends BaseContextComponent {
    public final Context mContext;

    public MediaSDKSupportApplication(Context context) {
        super(context);
        mContext = context;

        initialize(context);
    }

    public Context getApplicationContext() {
        return mContext;
    }

    private void initialize(Context context) {
        AppLogger.init(context);
        MediaSDKProcessLifecycleObserver.getInstance().start();
    }
}
