/*
 * Keeps one process-wide support application, created on the first initWith() call; get() returns
 * null until then.
 */
package com.dalveren.sz.mediasdk;

import android.content.Context;

public class MediaSDKSupportLibrary {

    public static MediaSDKSupportApplication application;

    public static MediaSDKSupportApplication get() {
        return application;
    }

    /**
     * Synchronized so concurrent callers create one instance; the context passed on later calls is
     * ignored.
     */
    public synchronized static MediaSDKSupportApplication initWith(Context context) {
        if (application == null) {
            application = new MediaSDKSupportApplication(context);
        }
        return application;
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
