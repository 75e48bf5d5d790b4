package com.dalveren.sz.mediasdk.mediautils.cache.io.action;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaReadCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaWriteCallback;

import java.io.InputStream;

/**
 * Builds the media cache's actions and knows each resource type's folder under the app's
 * external files dir ShopeeMedia: 101 templates, 102 magic effects, 103 stickers, 104 music,
 * 1001 config JSON, 1002 serialized objects.
 */
public class SSZMediaCacheActionFactory {
    private static volatile SSZMediaCacheActionFactory sInstance;

    private Context mContext;

    public static SSZMediaCacheActionFactory getInstance() {
        if (sInstance == null) {
            synchronized (SSZMediaCacheActionFactory.class) {
                if (sInstance == null) {
                    sInstance = new SSZMediaCacheActionFactory();
                }
            }
        }
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public String convertDir(int resType) {
        String root = mContext.getExternalFilesDir("ShopeeMedia").getAbsolutePath();
        return SSZMediaCacheUtil.generateDirPath(root, typeDirName(resType));
    }

    private static String typeDirName(int resType) {
        switch (resType) {
            case 101:
                return "Template";
            case 102:
                return "Magic";
            case 103:
                return "Sticker";
            case 104:
                return "BGM";
            case 1001:
                return "ConfigJson";
            case 1002:
                return "Object";
            default:
                return "Other" + resType;
        }
    }

    /** The folder of a type, with the business's own subfolder when one is named. */
    private String rootDir(int resType, String businessID) {
        String dir = convertDir(resType);
        return TextUtils.isEmpty(businessID) ? dir : SSZMediaCacheUtil.generateDirPath(dir, businessID);
    }

    /** Writes bytes under resourceID (already the key the reader looks for). */
    public SSZMediaCacheAction generateAction(byte[] data, int resType, String businessID, String resourceID,
            ISSZMediaWriteCallback callback) {
        return new SSZMediaCacheAction(resType, rootDir(resType, businessID), resourceID, resourceID, null,
                data, null, callback, null);
    }

    /** Writes a downloaded stream: the resource uuid, its md5 and the downloaded file's name. */
    public SSZMediaCacheAction generateAction(InputStream data, int resType, String uuid, String md5,
            String fileName, ISSZMediaWriteCallback callback) {
        return new SSZMediaCacheAction(resType, convertDir(resType), uuid, fileName, md5, null, data,
                callback, null);
    }

    /** Reads what was written under the MD5 key of key (the controller stores objects so). */
    public SSZMediaCacheAction generateAction(int resType, String businessID, String key,
            ISSZMediaReadCallback callback) {
        return new SSZMediaCacheAction(resType, rootDir(resType, businessID), key,
                SSZMediaCacheUtil.toMd5Key(key), null, null, null, null, callback);
    }

    public void release() {
        // The folders stay known: the record manager and the controller's paths still use them.
    }
}
