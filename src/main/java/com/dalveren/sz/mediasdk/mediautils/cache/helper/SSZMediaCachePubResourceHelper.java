/*
 * Front end for the shared resource cache, addressed by resource type and ID or MD5. The
 * constructor hands the context and config to instances obtained through getInstance (action
 * factory, DiskLruCacheFactory, resource manager), then builds a writer chain and a single reader.
 * Writes and reads are wrapped into an action by the factory and passed to the head of the chain.
 * Paths come from actionFactory.convertDir(resType) plus SSZMediaCacheUtil's clean or dirty file
 * helpers at index 0. The use methods refresh the manager's record time under the ID's MD5 key.
 * Bulk removal and size cover resource types 101 to 104.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.helper;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaCheckerCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaReadCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaWriteCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.checker.SSZMediaMD5Checker;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheActionFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.reader.SSZMediaAbsReader;
import com.dalveren.sz.mediasdk.mediautils.cache.io.reader.SSZMediaObjectReader;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.SSZMediaAbsWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.SSZMediaBGMWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.SSZMediaConfigJsonWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.SSZMediaMagicWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.SSZMediaObjectWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.SSZMediaStickerWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.io.writer.SSZMediaTemplateWriter;
import com.dalveren.sz.mediasdk.mediautils.cache.record.SSZMediaCachePubResourceManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SSZMediaCachePubResourceHelper implements ISSZMediaCacheHelper {

    public Context mContext;
    public SSZMediaCacheConfig configEntity;
    /**
     * Same instance that other methods fetch directly through
     * SSZMediaCacheActionFactory.getInstance().
     */
    public final SSZMediaCacheActionFactory actionFactory;
    public DiskLruCacheFactory diskLruCacheFactory;
    public SSZMediaCachePubResourceManager pubResourceManager;

    public SSZMediaAbsWriter writerChain;
    public SSZMediaAbsReader readerChain;

    public static final String TAG = "SSZMediaCachePubResourc";

    public SSZMediaCachePubResourceHelper(Context context, SSZMediaCacheConfig configEntity) {
        this.mContext = context;
        this.configEntity = configEntity;
        // These objects come from getInstance, so each helper built passes its own context and
        // config to the same shared instances.
        actionFactory = SSZMediaCacheActionFactory.getInstance();
        // 传递context
        actionFactory.setContext(context);
        diskLruCacheFactory = DiskLruCacheFactory.getInstance();
        diskLruCacheFactory.init(context, configEntity);
        pubResourceManager = SSZMediaCachePubResourceManager.getInstance();
        // A failed manager init is only printed; construction continues and both chains are still
        // built.
        try {
            pubResourceManager.init(mContext, configEntity);
        } catch (IOException e) {
            e.printStackTrace();
        }
        initWriterChain();
        initReaderChain();
    }

    private void initReaderChain() {
        readerChain = new SSZMediaObjectReader();
    }

    /**
     * Links six writers in a fixed order, so dealWrite on writerChain always enters at the
     * template writer and objectWriter, with no next link set, is the tail.
     */
    private void initWriterChain() {
        writerChain = new SSZMediaTemplateWriter();
        SSZMediaAbsWriter magicWriter = new SSZMediaMagicWriter();
        SSZMediaAbsWriter stickerWriter = new SSZMediaStickerWriter();
        SSZMediaAbsWriter bgmWriter = new SSZMediaBGMWriter();
        SSZMediaAbsWriter configWriter = new SSZMediaConfigJsonWriter();
        SSZMediaAbsWriter objectWriter = new SSZMediaObjectWriter();
        writerChain.setChainWriter(magicWriter);
        magicWriter.setChainWriter(stickerWriter);
        stickerWriter.setChainWriter(bgmWriter);
        bgmWriter.setChainWriter(configWriter);
        configWriter.setChainWriter(objectWriter);
    }

    /**
     * Empty here; shared resources are not cycle-cleaned by this helper.
     */
    @Override
    public void checkMediaCache() {
    }

    /**
     * 增加缓存操作
     */
    public void addResource(byte[] data, int resType, String businessID, String resourceID, ISSZMediaWriteCallback callback) {
        // Byte-array writes carry no md5, unlike the stream overload below.
        SSZMediaCacheAction action = SSZMediaCacheActionFactory.getInstance().generateAction(data, resType, businessID, resourceID, callback);
        writerChain.dealWrite(action);
    }

    /**
     * 增加缓存操作
     */
    public void addResource(InputStream data, int resType, String businessID, String resourceID, String md5, @Nullable ISSZMediaWriteCallback callback) {
        // The caller's md5 travels with the action, and the callback may be null.
        SSZMediaCacheAction action = SSZMediaCacheActionFactory.getInstance().generateAction(data,
                resType, businessID, resourceID, md5, callback);
        writerChain.dealWrite(action);
    }

    /**
     * 获取缓存操作
     */
    public void getResource(int resType, String businessID, String md5, ISSZMediaReadCallback callback) {
        // Reads are keyed by md5 rather than resource ID, and go straight to the object reader.
        SSZMediaCacheAction action = SSZMediaCacheActionFactory.getInstance().generateAction(resType, businessID, md5, callback);
        readerChain.dealRead(action);
    }

    /**
     * 使用资源 并更新其使用时间
     */
    public String useResourcePath(int resType, String id) {
        // The record time is updated under toMd5Key(id), not the raw ID, so record lookups must
        // use the same key.
        String parentPath = DiskLruCacheFactory.getInstance().generateDiskLruCacheHelper(resType).useResource(resType, id);
        Log.d(TAG, "useResourcePath: parentPath = " + parentPath);
        SSZMediaCachePubResourceManager.getInstance().updateTime(SSZMediaCacheUtil.toMd5Key(id));
        return parentPath;
    }

    /**
     * 判断资源及其记录文件是否存在
     */
    public boolean isExistResource(int resType, String resourceID) {
        // The clean file alone is not enough; the resource also counts as present only if
        // record.txt exists in its directory.
        String path = SSZMediaCacheUtil.getCleanFile(SSZMediaCacheActionFactory.getInstance().convertDir(resType),
                resourceID, 0);
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        String recordPath = SSZMediaCacheUtil.generateDirPath(actionFactory.convertDir(resType), resourceID, "record.txt");
        boolean result = new File(recordPath).exists();
        Log.d(TAG, "isExistResource: resType = " + resType + " uuid = " + resourceID + " record path = " + recordPath + " result = " + result);
        return result;
    }

    /**
     * 判断资源是否存在且md5一致
     */
    public boolean isExistResource(int resType, String resourceID, String md5) {
        String path = SSZMediaCacheUtil.getCleanFile(SSZMediaCacheActionFactory.getInstance().convertDir(resType),
                resourceID, 0);
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }

        // Unlike the overload above, record.txt is not checked; the result depends on the md5
        // comparison against the clean file.
        return SSZMediaMD5Checker.checkIsSame(md5, path);
    }

    /**
     * 使用资源 md5校验通过后更新其使用时间
     */
    public void useResourcePath(int resType, String id, String md5, ISSZMediaCheckerCallback callback) {
        String resourceParentDir = DiskLruCacheFactory.getInstance().generateDiskLruCacheHelper(resType).useResource(resType, id);
        Log.d(TAG, "userResourcePath: resourceParentDir = " + resourceParentDir);
        // checkMD5 receives the parent directory, and the use time is refreshed only when it
        // returns true.
        boolean result = SSZMediaMD5Checker.checkMD5(md5, resourceParentDir, callback);
        if (result) {
            SSZMediaCachePubResourceManager.getInstance().updateTime(SSZMediaCacheUtil.toMd5Key(id));
        }
    }

    /**
     * Path of the clean file at index 0 for this ID under the type's directory.
     */
    public String resourcePath(int resType, String id) {
        String path = SSZMediaCacheUtil.getCleanFile(actionFactory.convertDir(resType), id, 0);
        Log.d(TAG, "resourcePath: resType = " + resType + " uuid = " + id + " path = " + path);
        return path;
    }

    /**
     * Same layout as resourcePath but built with getDirtyFile.
     */
    public String resourceDirtyPath(int resType, String id) {
        String path = SSZMediaCacheUtil.getDirtyFile(actionFactory.convertDir(resType), id, 0);
        Log.d(TAG, "resourceDirtyPath: resType = " + resType + " uuid = " + id + " path = " + path);
        return path;
    }


    public String resourceRootPath(int resType) {
        return actionFactory.convertDir(resType);
    }


    /**
     * Deletes only the clean file at index 0 for this ID.
     */
    public boolean removeResource(int resType, String id) {
        String path = SSZMediaCacheUtil.getCleanFile(actionFactory.convertDir(resType), id, 0);
        boolean result = FileCacheHelper.deleteFile(new File(path));
        Log.d(TAG, "removeResource: resType = " + resType + " uuid = " + id + " delete result = " + result);
        return result;
    }

    /**
     * Deletes the root directory of each of the four types, keeps going after a failure, and
     * returns true only if all four deletions succeed.
     */
    public boolean removePublicResource() {
        List<Integer> resTypeArray = new ArrayList<>();
        resTypeArray.add(101);
        resTypeArray.add(102);
        resTypeArray.add(103);
        resTypeArray.add(104);
        boolean result = true;
        for (int resType : resTypeArray) {
            String rootPath = actionFactory.convertDir(resType);
            boolean isSuccess = FileCacheHelper.deleteFile(new File(rootPath));
            if (!isSuccess) {
                result = false;
            }
        }
        return result;
    }


    /**
     * Sums getSize over the four types and divides by 1,048,576, so a total of 3,145,728 comes
     * back as 3.0.
     */
    public float publicResourceSize() {
        float maxSize = 0f;
        List<Integer> resTypeArray = new ArrayList<>();
        resTypeArray.add(101);
        resTypeArray.add(102);
        resTypeArray.add(103);
        resTypeArray.add(104);
        for (int resType : resTypeArray) {
            maxSize = maxSize + (float) diskLruCacheFactory.generateDiskLruCacheHelper(resType).getSize();
        }
        float target = 1024 * 1024.0f;
        return maxSize / target;
    }

    /**
     * The writer chain, action factory and disk LRU factory are released; the latter two are the
     * shared getInstance objects.
     */
    @Override
    public void release() {
        writerChain.release();
        actionFactory.release();
        diskLruCacheFactory.release();
        if (mContext != null) {
            mContext = null;
        }
        if (configEntity != null) {
            configEntity = null;
        }
    }

}
