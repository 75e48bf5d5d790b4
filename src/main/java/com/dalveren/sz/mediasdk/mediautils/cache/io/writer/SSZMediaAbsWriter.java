/*
 * Chain of writers built like the reader chain, except that handleWrite runs on the thread that
 * called dealWrite, so a write blocks the caller until the matching link finishes. Each link
 * claims one resource type and forwards any other type to chainWriter. release frees the tail
 * before the head.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;

public abstract class SSZMediaAbsWriter {

    public final int resType;
    public SSZMediaAbsWriter chainWriter;

    public SSZMediaAbsWriter(int resType) {
        this.resType = resType;
    }

    public abstract void handleWrite(SSZMediaCacheAction action);

    public abstract void releaseSelf();

    public void dealWrite(SSZMediaCacheAction action) {
        if (action.getResType() == resType) {
            handleWrite(action);
        } else {
            chainWriter.dealWrite(action);
        }
    }

    public void setChainWriter(SSZMediaAbsWriter chainWriter) {
        this.chainWriter = chainWriter;
    }

    public void release() {
        if (this.chainWriter != null) {
            this.chainWriter.release();
        }
        releaseSelf();
    }
}
