/*
 * Acts as the single entry point to the cache module. It splits work between a business helper
 * keyed by job id and business type, and a public helper keyed by cache type and sub-type.
 * Construction builds both helpers from the shared context and configuration, then creates the
 * root cache directory, and most methods forward directly to one helper. release tears both
 * helpers down and clears the fields, so any forwarding call made afterwards will hit a null
 * helper.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.controller;

import android.content.Context;
import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaCheckerCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaReadCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaWriteCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.SSZMediaCacheBusinessResourceHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.SSZMediaCachePubResourceHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.record.SSZMediaCachePubResourceManager;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;

/**
 * <p>
 * Cache 对内的门面类，一切和 cache 模块交互的通道
 */

public class SSZMediaCacheCommonController implements ISSZMediaCacheController {
    public static final String TAG = "SSZMediaCacheCommonCont";
    /**
     * 业务类型 缓存 帮助类
     */
    public SSZMediaCacheBusinessResourceHelper mBusinessResourceHelper;
    /**
     * 公共类型 缓存 帮助类
     */
    public SSZMediaCachePubResourceHelper mPubResourceHelper;
    /**
     * 上下文
     */
    public Context mContext;
    /**
     * cache 模块配置实体对象
     */
    public SSZMediaCacheConfig configEntity;

    /**
     * SSZMediaCacheCommonController Constructor
     *
     * @param context     上下文
     * @param configEntity  模块配置对象
     */
    public SSZMediaCacheCommonController(Context context, SSZMediaCacheConfig configEntity) {
        this.mContext = context;
        this.configEntity = configEntity;
        // init needs mContext and configEntity already assigned, because both helpers are created
        // from them.
        init();
    }

    private void init() {
        mBusinessResourceHelper = new SSZMediaCacheBusinessResourceHelper(mContext, configEntity);
        mPubResourceHelper = new SSZMediaCachePubResourceHelper(mContext, configEntity);
        makeDirs();
    }

    private void makeDirs() {
        String rootPath = getRootCacheDir();
        SSZMediaCacheUtil.mkDirs(rootPath);
    }

    /**
     * The root directory is a fixed sub-folder of the app's external cache directory.
     */
    private String getRootCacheDir() {
        return SSZMediaCacheUtil.generateDirPath(mContext.getExternalCacheDir().getAbsolutePath(),
                "ShopeeMedia");
    }

    @Override
    public void release() {
        if (mBusinessResourceHelper != null) {
            // Each helper is released and then nulled, so a second call to release skips it.
            mBusinessResourceHelper.release();
            mBusinessResourceHelper = null;
        }
        if (mPubResourceHelper != null) {
            mPubResourceHelper.release();
            mPubResourceHelper = null;
        }
    }

    @Override
    public void checkMediaCache() {
        mBusinessResourceHelper.checkMediaCache();
        mPubResourceHelper.checkMediaCache();
    }

    public void addResource(InputStream softIs, int cacheType, String subType, String resKey, String summary, ISSZMediaWriteCallback writeCallback) {
        mPubResourceHelper.addResource(softIs, cacheType, subType, resKey, summary, writeCallback);
    }

    public void addResource(byte[] data, int cacheType, String subType, String resKey, ISSZMediaWriteCallback writeCallback) {
        mPubResourceHelper.addResource(data, cacheType, subType, resKey, writeCallback);
    }

    /**
     * The object is serialized to bytes and stored under the fixed cache type 1002, with its key
     * replaced by toMd5Key(resKey). A later lookup must therefore use cache type 1002 and the
     * hashed key, not the raw one.
     */
    public void addResource(Serializable data, String subType, String resKey, ISSZMediaWriteCallback writeCallback) {
        byte[] bytes = SSZMediaCacheUtil.toByteArray(data);
        mPubResourceHelper.addResource(bytes, 1002, subType, SSZMediaCacheUtil.toMd5Key(resKey), writeCallback);
    }

    public boolean isExistResource(int cacheType, String subType, String resKey) {
        return mPubResourceHelper.isExistResource(cacheType, subType, resKey);
    }

    public void getResource(int cacheType, String subType, String resKey, ISSZMediaReadCallback readCallback) {
        mPubResourceHelper.getResource(cacheType, subType, resKey, readCallback);
    }

    public void useResourcePath(int cacheType, String subType, String filepath, ISSZMediaCheckerCallback checkerCallback) {
        mPubResourceHelper.useResourcePath(cacheType, subType, filepath, checkerCallback);
    }

    /**
     * This overload takes no key and asks whether anything exists for the whole cacheType and
     * subType pair.
     */
    public boolean isExistResource(int cacheType, String subType) {
        return mPubResourceHelper.isExistResource(cacheType, subType);
    }

    public String generateResourceRootPath(int cacheType) {
        return mPubResourceHelper.resourceRootPath(cacheType);
    }

    /**
     * Returns the helper's computed path whether or not it exists on disk; resourcePath below is
     * the checked variant.
     */
    public String generateResourcePath(int cacheType, String subType) {
        return mPubResourceHelper.resourcePath(cacheType, subType);
    }

    public String resourceDirtyPath(int cacheType, String subType) {
        return mPubResourceHelper.resourceDirtyPath(cacheType, subType);
    }

    /**
     * Unlike generateResourcePath, this returns the path only if it exists; otherwise the result
     * is an empty string, so callers should test for "" rather than null.
     */
    public String resourcePath(int cacheType, String subType) {
        String filePath = mPubResourceHelper.resourcePath(cacheType, subType);
        File dirFile = new File(filePath);
        String res = "";
        if (dirFile.exists()) {
            res = filePath;
        }
        return res;
    }

    public String useResourcePath(int cacheType, String subType) {
        return mPubResourceHelper.useResourcePath(cacheType, subType);
    }

    public float publicResourceSize() {
        // The size comes from the public resource manager singleton, not from mPubResourceHelper,
        // so this call does not depend on this controller's helper fields.
        float size = SSZMediaCachePubResourceManager.getInstance().getPubResSize();
        Log.d(TAG, "publicResourceSize: size = " + size);
        return size;
    }

    public boolean removePublicResource() {
        return mPubResourceHelper.removePublicResource();
    }

    public boolean removeResource(int cacheType, String subType) {
        return mPubResourceHelper.removeResource(cacheType, subType);
    }

    /**
     * Gives the same result as the two-argument resourceBusinessPath, since both forward to
     * mBusinessResourceHelper.resourcePath.
     */
    public String generateResourcePath(String jobId, String businessType) {
        return mBusinessResourceHelper.resourcePath(jobId, businessType);
    }

    /**
     * Clears the job's temporary resources for the given business type, whereas
     * clearJobAllResource forwards to the helper's all-resources variant.
     */
    public boolean clearJobTmpResource(String jobId, String businessType) {
        return mBusinessResourceHelper.clearJobTmpResource(jobId, businessType);
    }

    public String resourceBusinessPath(String jobId, String businessType) {
        return mBusinessResourceHelper.resourcePath(jobId, businessType);
    }

    /**
     * The single-argument form asks the business helper for a path from the job id alone, with no
     * business type.
     */
    public String resourceBusinessPath(String jobId) {
        return mBusinessResourceHelper.resourceBusinessPath(jobId);
    }

    public boolean clearJobAllResource(String jobId, String businessType) {
        return mBusinessResourceHelper.clearJobAllResource(jobId, businessType);
    }
}
