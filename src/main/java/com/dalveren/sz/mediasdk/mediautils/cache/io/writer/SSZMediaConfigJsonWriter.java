/*
 * Writer for type 1001 that saves the action's data under its root directory and file name through
 * FileCacheHelper, with no disk LRU cache, record file or commit step.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;

public class SSZMediaConfigJsonWriter extends SSZMediaAbsWriter {

    public SSZMediaConfigJsonWriter() {
        super(1001);
    }

    @Override
    public void handleWrite(SSZMediaCacheAction action) {
        FileCacheHelper.put(action.getData(), action.getRootDir(), action.getFileName());
    }

    @Override
    public void releaseSelf() {

    }
}
