/*
 * Singleton bridge between Java callers and the native mmcxlog library. It loads the library once
 * in a static block, builds three config model objects in the constructor, and wraps private
 * native methods. Each wrapper catches any Throwable, including UnsatisfiedLinkError when the
 * library did not load, logs it and returns a default, which is an empty string for the string
 * calls. Only setConfigContent checks isSoloaded first; the other wrappers rely on their catch
 * instead.
 */
package com.dalveren.sz.livelogreport.config;

import android.util.Log;

import androidx.annotation.Keep;

import com.dalveren.sz.livelogreport.config.model.CorePlayerConfigData;
import com.dalveren.sz.livelogreport.config.model.LiveLogConfigData;
import com.dalveren.sz.livelogreport.config.model.RtcConfigData;

public class ConfigManager {
    public final String TAG = "ConfigManager";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile ConfigManager sInstance = null;

    public RtcConfigData rtcConfigData;
    public CorePlayerConfigData corePlayerConfigData;
    public LiveLogConfigData liveLogConfigData;
    /**
     * Set only after System.loadLibrary succeeds and stays false if loading throws; only
     * setConfigContent reads it.
     */
    public static boolean isSoloaded = false;

    @Keep
    private native void onNetChanged();

    @Keep
    public void onNetworkChanged() {
        // Any Throwable from the native call, such as one caused by a missing library, is logged
        // and swallowed.
        try {
            onNetChanged();
        } catch (Throwable t) {
            Log.e(TAG, t.getMessage());
        }
    }

    @Keep
    private native void updateNetSpeed(int speed);

    @Keep
    public void updateNetworkSpeed(int speed) {
        try {
            updateNetSpeed(speed);
        } catch (Throwable t) {
            Log.e(TAG, t.getMessage());
        }
    }

    @Keep
    public void addDownloadSize(String url) {
    }

    @Keep
    public void pauseDownload(String url) {
    }

    @Keep
    public void startDownload(String url) {
    }

    static {
        // A load failure is swallowed here; isSoloaded staying false is the only record of it.
        try {
            System.loadLibrary("mmcxlog");
            isSoloaded = true;
        } catch (Throwable t) {
        }
    }

    public static ConfigManager getInstance() {
        // The outer null check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigManager();
                }
            }
        }
        return sInstance;
    }

    public ConfigManager() {
        rtcConfigData = new RtcConfigData();
        corePlayerConfigData = new CorePlayerConfigData();
        liveLogConfigData = new LiveLogConfigData();
    }
    private native String getConfigBody();
    public static native void setConfigBody(String content);
    private native String fetchUrl(String url, int retryCount);
    private native String fetchUrlV2(
            String url, String params, String fallbackUrl, int retryCount, int connInfo, int contentType,
            int ssl
    );
    private native String getMd5String();
    public RtcConfigData getRtcConfigData() {
        return rtcConfigData;
    }

    public CorePlayerConfigData getCorePlayerConfigData() {
        return corePlayerConfigData;
    }
    public LiveLogConfigData getLiveLogConfigData() {
        return liveLogConfigData;
    }
    public static void setConfigContent(String content) {
        // Skips the native call when the library did not load, so nothing is stored and no error
        // is logged.
        if (isSoloaded) {
            setConfigBody(content);
        }
    }

    public String getConfigData() {
        String result = "";
        try {
            result = getConfigBody();
        } catch (Throwable t) {
            Log.d(TAG, t.getMessage());
        }
        return result;
    }


    public String getMd5ConfigStr() {
        String result = "";
        try {
            result = getMd5String();
        } catch (Throwable t) {
            Log.d(TAG, t.getMessage());
        }
        return result;
    }

    @Keep
    public String fetchMMSDataUrl(String url, String imgId, String sessionToken, int needRetry, int retryCount,
                                  int withConnInfo, int useSsl) {

        String result = "";
        // All seven arguments go to fetchUrlV2 in the order given, and the returned string is
        // logged together with imgId.
        try {
            result = fetchUrlV2(url, imgId, sessionToken, needRetry, retryCount, withConnInfo, useSsl);
            Log.d(TAG, "fetchMMSDataUrl new: url = " + result + "\r\n" + "cacheInfoParam = " + imgId);
        } catch (Throwable t) {
            Log.e(TAG, t.getMessage());
        }
        return result;
    }
    @Keep
    public String fetchMMSDataUrl(String cacheKey, int retryCount) {
        String result = "";
        try {
            result = fetchUrl(cacheKey, retryCount);
            Log.d(TAG, "fetchMMSDataUrl new: url = " + result);
        } catch (Throwable t) {
            Log.e(TAG, t.getMessage());
        }
        return result;
    }
}
