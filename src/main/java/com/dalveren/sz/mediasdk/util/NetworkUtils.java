package com.dalveren.sz.mediasdk.util;

import app.networkmonitor.NetworkChecker;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;

/**
 * The media SDK's network checks, made with the media SDK's context (set by
 * MediaSDKSupportLibrary.initWith).
 */
public class NetworkUtils {

    public static boolean isNetworkConnected() {
        return checker().isConnected();
    }

    public static boolean isWifiConnected() {
        return checker().getNetworkType() == NetworkChecker.TYPE_WIFI;
    }

    private static NetworkChecker checker() {
        return new NetworkChecker(MediaSDKSupportLibrary.get().getApplicationContext());
    }
}
