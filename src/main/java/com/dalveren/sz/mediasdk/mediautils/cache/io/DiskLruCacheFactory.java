package com.dalveren.sz.mediasdk.mediautils.cache.io;

import android.content.Context;
import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheActionFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * One DiskLruCacheHelper per resource type, opened on that type's folder the first time it is
 * asked for, and closed by release.
 */
public class DiskLruCacheFactory {
    public static final String TAG = "DiskLruCacheFactory";
    private static volatile DiskLruCacheFactory sInstance;

    private final Map<Integer, DiskLruCacheHelper> helpers = new HashMap<>();
    private Context mContext;

    public static DiskLruCacheFactory getInstance() {
        if (sInstance == null) {
            synchronized (DiskLruCacheFactory.class) {
                if (sInstance == null) {
                    sInstance = new DiskLruCacheFactory();
                }
            }
        }
        return sInstance;
    }

    /** The config is the cache's; each type's folder comes from the action factory. */
    public synchronized void init(Context context, SSZMediaCacheConfig config) {
        mContext = context.getApplicationContext();
        SSZMediaCacheActionFactory.getInstance().setContext(mContext);
    }

    public synchronized DiskLruCacheHelper generateDiskLruCacheHelper(int resType) {
        DiskLruCacheHelper helper = helpers.get(resType);
        if (helper == null) {
            File dir = new File(SSZMediaCacheActionFactory.getInstance().convertDir(resType));
            try {
                helper = new DiskLruCacheHelper(dir);
            } catch (IOException e) {
                Log.e(TAG, "generateDiskLruCacheHelper: resType = " + resType, e);
                throw new IllegalStateException("media cache folder unusable: " + dir, e);
            }
            helpers.put(resType, helper);
        }
        return helper;
    }

    public synchronized void release() {
        for (DiskLruCacheHelper helper : helpers.values()) {
            helper.close();
        }
        helpers.clear();
    }
}
