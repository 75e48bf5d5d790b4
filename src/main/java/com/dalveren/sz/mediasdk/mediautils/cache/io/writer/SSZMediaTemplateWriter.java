/*
 * Writer for type 101 that follows the same put, unzip, commit and record sequence as the magic
 * writer, differing only in the resource type it claims.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.cache.record.SSZMediaCachePubResourceManager;

public class SSZMediaTemplateWriter extends SSZMediaAbsWriter {

    public SSZMediaTemplateWriter() {
        super(101);
    }

    @Override
    public void handleWrite(SSZMediaCacheAction action) {
        DiskLruCacheHelper diskLruCacheHelper = DiskLruCacheFactory.getInstance().generateDiskLruCacheHelper(action.getResType());
        // The helper is fetched from the factory on every write, for this action's resource type.
        boolean putDone = diskLruCacheHelper.put(action.getUuid(), action.getFileName(), action.getInputStream(), true, action.getWriteCallback());
        if (putDone) {
            boolean unzipDone = diskLruCacheHelper.unZip(action.getUuid(), action.getFileName(), action.getWriteCallback());
            if (unzipDone) {
                // The commit comes before the record file here, the reverse of the BGM writer's
                // order. If unZip returns false, neither step runs.
                SSZMediaCachePubResourceManager.getInstance().onCommitRes(action.getResType(), SSZMediaCacheUtil.toMd5Key(action.getUuid()));
                FileCacheHelper.writeRecordTxt(action);
            }
        }
    }

    @Override
    public void releaseSelf() {

    }
}
