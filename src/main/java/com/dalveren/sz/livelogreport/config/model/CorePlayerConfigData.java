/*
 * Reads core player settings from native code, with each getter wrapping one native method and
 * returning a fixed fallback when it throws: "H264" for the codec name, 1 for hardware decode, 30
 * and 2 for the bitrate intervals, 0 for the SDK type and 3 for the report level. The status, RTL
 * and view-hardware getters instead store each native result in a public field and return that
 * field. A failed call therefore returns the last value read, or the constructor's false or 0 if
 * none was read.
 */
package com.dalveren.sz.livelogreport.config.model;

import android.util.Log;

public class CorePlayerConfigData {

    public static final String TAG = "CorePlayerConfigData";
    private native String nativeGetCodecName();

    public native boolean enableRtl();

    public native boolean enableViewHw();

    public native int status();

    private native int nativeGetBitrateReportInterval();

    private native int nativeGetBitrateDotInterval();

    private native int nativeGetEnableHardwareDecode(String key);

    private native int nativeGetSDKTypeByBizId(int bizId, String playUrl);

    public CorePlayerConfigData() {
        enable_rtl = false;
        enable_view_hw = false;
        status = 0;
    }

    private native int nativeGetReportLevel();

    static {
        try {
            // A load failure is ignored; later native calls then throw, and each getter's catch
            // returns its fallback.
            System.loadLibrary("mmcxlog");
        } catch (Throwable e) {}

    }

    public int getStatus() {
        try {
            // Example: if a first call reads 5 and stores it, a later call that throws returns 5
            // again.
            status = status();
        } catch (Throwable e) {
            Log.e(TAG, "getStatus: " + e);
        }
        return status;
    }

    public boolean getEnableRtl() {
        try {
            enable_rtl = enableRtl();
        } catch (Throwable e) {
            Log.e(TAG, "getEnableRtl: " + e);
        }
        return enable_rtl;
    }

    public boolean getEnableViewHw() {
        try {
            enable_view_hw = enableViewHw();
        } catch (Throwable e) {
            Log.e(TAG, "getEnableViewHw: " + e);
        }
        return enable_view_hw;
    }

    public String getConfigCodecName() {
        String result = "H264";
        try {
            result = nativeGetCodecName();
        } catch (Throwable e) {
            Log.e(TAG, "getConfigCodecName: " + e);
        }
        return result;
    }

    public int getEnableHardwareDecode(String key) {
        int result = 1;
        try {
            result = nativeGetEnableHardwareDecode(key);
        } catch (Throwable e) {
            Log.e(TAG, "getEnableHardwareDecode: " + e);
        }
        return result;
    }
    public int getBitrateReportInterval() {
        int result = 30;
       try{
           result = nativeGetBitrateReportInterval();
       } catch (Throwable e) {
           Log.e(TAG, "getBitrateReportInterval: " + e);
       }
        return result;
    }
    public int getBitrateDotInterval() {
        int result = 2;
        try{
            result = nativeGetBitrateDotInterval();
        }catch(Throwable e){
            Log.e(TAG,"getBitrateDotInterval: " + e);
        }
        return result;
    }
    public int getSDKTypeByBizId(int bizId, String playUrl) {
        // 0 is returned whenever the native lookup throws, whatever bizId and playUrl were.
        int result = 0;
        try{
            result = nativeGetSDKTypeByBizId(bizId,playUrl);
        }catch(Throwable e){
            Log.e(TAG,"getSDKTypeByBizId: " + e);
        }
        return result;
    }
    public int getReportLevel() {
        int result = 3;
        try{
            result = nativeGetReportLevel();
        }catch(Throwable e){
            Log.e(TAG,"getReportLevel: " + e);
        }
        return result;
    }
    /**
     * Written by the constructor and by the matching getters; callers can also read or set them
     * directly without any native call.
     */
    public boolean enable_rtl;
    public boolean enable_view_hw;
    public int status;
}
