/*
 * Writer for type 104 that stores the action's input stream in the disk LRU cache helper the
 * factory returns for that type, keyed by the action's uuid. It then writes a record and publishes
 * the entry.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.cache.record.SSZMediaCachePubResourceManager;

public class SSZMediaBGMWriter extends SSZMediaAbsWriter {

    public SSZMediaBGMWriter() {
        super(104);
    }

    @Override
    public void handleWrite(SSZMediaCacheAction action) {
        String originKey = action.getUuid();
        DiskLruCacheHelper diskLruCacheHelper = DiskLruCacheFactory.getInstance().generateDiskLruCacheHelper(action.getResType());
        // Passes false where the template and magic writers pass true, and no unzip step follows.
        boolean putDone = diskLruCacheHelper.put(originKey, action.getFileName(), action.getInputStream(), false, action.getWriteCallback());
        if (putDone) {
            // The record text is written before the commit here, the reverse of the template and
            // magic writers. Both steps run only when put returned true.
            FileCacheHelper.writeRecordTxt(action);
            SSZMediaCachePubResourceManager.getInstance().onCommitRes(action.getResType(), SSZMediaCacheUtil.toMd5Key(action.getUuid()));
        }

    }

    @Override
    public void releaseSelf() {

    }
}
