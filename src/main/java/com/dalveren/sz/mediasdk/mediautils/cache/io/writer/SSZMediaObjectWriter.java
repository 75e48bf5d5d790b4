/*
 * Writer for type 1002, the same type the object reader serves, that saves the action's data under
 * its root directory and file name through FileCacheHelper.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;

public class SSZMediaObjectWriter extends SSZMediaAbsWriter {

    public SSZMediaObjectWriter() {
        super(1002);
    }

    @Override
    public void handleWrite(SSZMediaCacheAction action) {
        FileCacheHelper.put(action.getData(), action.getRootDir(), action.getFileName());
    }

    @Override
    public void releaseSelf() {

    }
}
