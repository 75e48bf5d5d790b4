/*
 * Writer for type 102 that stores an input stream in the type's disk LRU cache, unzips it, and
 * only then publishes the entry and writes its record.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.cache.record.SSZMediaCachePubResourceManager;

public class SSZMediaMagicWriter extends SSZMediaAbsWriter {

    public SSZMediaMagicWriter() {
        super(102);
    }

    @Override
    public void handleWrite(SSZMediaCacheAction action) {
        DiskLruCacheHelper diskLruCacheHelper = DiskLruCacheFactory.getInstance().generateDiskLruCacheHelper(action.getResType());
        // The entry is keyed by the raw uuid, while onCommitRes below receives the MD5 form that
        // SSZMediaCacheUtil derives from the same uuid.
        boolean putDone = diskLruCacheHelper.put(action.getUuid(), action.getFileName(), action.getInputStream(), true, action.getWriteCallback());
        if (putDone) {
            // If put or unZip returns false, the remaining steps are skipped, so neither the
            // commit nor the record is written. The write callback is handed to both calls.
            boolean unzipDone = diskLruCacheHelper.unZip(action.getUuid(), action.getFileName(), action.getWriteCallback());
            if (unzipDone) {
                SSZMediaCachePubResourceManager.getInstance().onCommitRes(action.getResType(), SSZMediaCacheUtil.toMd5Key(action.getUuid()));
                FileCacheHelper.writeRecordTxt(action);
            }
        }
    }

    @Override
    public void releaseSelf() {

    }
}
