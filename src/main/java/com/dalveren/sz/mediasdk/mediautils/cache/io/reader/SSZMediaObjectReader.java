/*
 * Reader for resource type 1002 that loads a cached object from the action's root directory and
 * file name, then reports it through the action's read callback.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.reader;

import com.dalveren.sz.mediasdk.mediautils.cache.io.FileCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;

public class SSZMediaObjectReader extends SSZMediaAbsReader {

    public SSZMediaObjectReader() {
        super(1002);
    }

    @Override
    public void handleRead(SSZMediaCacheAction action) {
        Object obj = FileCacheHelper.getObject(action.getRootDir(), action.getFileName());
        // With no callback the loaded object is dropped. A null result is reported through
        // onReadError instead of onReadResult.
        if (action.getReadCallback() != null) {
            if (obj != null) {
                action.getReadCallback().onReadResult(obj);
            } else {
                action.getReadCallback().onReadError("no cache object");
            }
        }
    }

    @Override
    public void releaseSelf() {

    }
}
