package com.dalveren.antifraud;

import android.content.Context;

import com.dalveren.shpssdk.SHPSSDK;

import java.util.Map;

// 废弃该接口,请使用 SHPSSDK 的对应接口
@Deprecated
public class AcMgr {

    /**
     * Created lazily by getInstance and never reset.
     */
    public static AcMgr sInstance;

    // 废弃该接口,请使用 SHPSSDK.genSign(Context context, String appid, int extra, boolean debug)
    @Deprecated
    public static Map<String, String> genSign(Context ctx, String appId, int extra, boolean debug) {
        // Pure delegate; all signing work and its null handling stay in SHPSSDK.
        return SHPSSDK.genSign(ctx, appId, extra, debug);
    }

    // 废弃该接口,请使用 SHPSSDK.genSign(Context context, byte[] appid, int extra, boolean debug)
    @Deprecated
    public static synchronized Map<String, String> genSign(Context ctx, byte[] appId, int extra, boolean debug) {
        // The byte[] overloads are static synchronized, so calls through them serialize on
        // AcMgr.class; the String overloads do not lock.
        return SHPSSDK.genSign(ctx, appId, extra, debug);
    }

    // 废弃该接口,请使用 SHPSSDK.genSignWithTimestamp(Context context, String appid, int extra, long timestamp, boolean debug)
    @Deprecated
    public static Map<String, String> genSignWithTimestamp(Context ctx, String appId, int extra, long timestamp, boolean debug) {
        return SHPSSDK.genSignWithTimestamp(ctx, appId, extra, timestamp, debug);
    }

    // 废弃该接口,请使用 SHPSSDK.genSignWithTimestamp(Context context, byte[] appid, int extra, long timestamp, boolean debug)
    @Deprecated
    public static synchronized Map<String, String> genSignWithTimestamp(Context ctx, byte[] appId, int extra, long timestamp, boolean debug) {
        // Serialized on AcMgr.class like the other byte[] overload.
        return SHPSSDK.genSignWithTimestamp(ctx, appId, extra, timestamp, debug);
    }

    // 废弃该接口
    @Deprecated
    public static AcMgr getInstance() {
        // The lock is taken only while no instance exists, so later calls skip it.
        if (sInstance == null) {
            synchronized (AcMgr.class) {
                if (sInstance == null) {
                    sInstance = new AcMgr();
                }
            }
        }
        return sInstance;
    }

    // 废弃该接口,请使用 SHPSSDK.getInstance().getEnvInfo(Context context)
    @Deprecated
    public String getEnvInfo(Context ctx) {
        // AcMgr holds no state of its own; the result comes from SHPSSDK's singleton.
        return SHPSSDK.getInstance().getEnvInfo(ctx);
    }
}
