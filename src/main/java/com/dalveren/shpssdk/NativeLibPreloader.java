/*
 * Loads a native library, named through StringDecoder, while the app zygote preloads on API 29 and
 * up, before processes are forked from it; a failed load is printed and ignored.
 */
package com.dalveren.shpssdk;

import android.annotation.TargetApi;
import android.app.ZygotePreload;
import android.content.pm.ApplicationInfo;

import com.dalveren.shpssdk.util.StringDecoder;

@TargetApi(29)
public class NativeLibPreloader implements ZygotePreload {
    @Override
    public void doPreload(ApplicationInfo appInfo) {
        try {
            System.loadLibrary(StringDecoder.decode("051F050506121E", "vwuvuvuvw"));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
