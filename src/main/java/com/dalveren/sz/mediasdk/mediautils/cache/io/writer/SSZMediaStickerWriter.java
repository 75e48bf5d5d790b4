/*
 * Writer for type 103 that stores the action's input stream in the type's disk LRU cache under its
 * uuid. When that succeeds, it publishes the MD5 of that uuid as a committed resource.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.cache.record.SSZMediaCachePubResourceManager;

public class SSZMediaStickerWriter extends SSZMediaAbsWriter {

    public SSZMediaStickerWriter() {
        super(103);
    }

    @Override
    public void handleWrite(SSZMediaCacheAction action) {
        DiskLruCacheHelper diskLruCacheHelper = DiskLruCacheFactory.getInstance().generateDiskLruCacheHelper(action.getResType());
        // Uses the put overload that takes no file name or flag, and unlike the other cache
        // writers it writes no record text.
        boolean putDone = diskLruCacheHelper.put(action.getUuid(), action.getInputStream(), action.getWriteCallback());
        if (putDone) {
            SSZMediaCachePubResourceManager.getInstance().onCommitRes(action.getResType(), SSZMediaCacheUtil.toMd5Key(action.getUuid()));
        }
    }

    @Override
    public void releaseSelf() {

    }
}
