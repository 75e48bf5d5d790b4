/*
 * Builds a chain of readers in which each link claims one resource type. dealRead hands a matching
 * action to handleRead as a task on AsyncExecutor and passes any other action on to chainWriter.
 * release walks to the end of the chain first and then frees each link on the way back, so the
 * tail is released before the head.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.reader;

import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;

import java.util.concurrent.Callable;

import tasks.AsyncExecutor;

public abstract class SSZMediaAbsReader {

    public final int resType;
    public SSZMediaAbsReader chainWriter;

    public SSZMediaAbsReader(int resType) {
        this.resType = resType;
    }

    public abstract void handleRead(SSZMediaCacheAction action);

    public abstract void releaseSelf();

    public void dealRead(final SSZMediaCacheAction action) {
        if (action.getResType() == resType) {
            AsyncExecutor.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    handleRead(action);
                    return null;
                }
            });
        } else {
            // Forwarding runs on the calling thread. Only the matching link's handleRead moves to
            // the executor, so dealRead returns before the read completes.
            chainWriter.dealRead(action);
        }
    }

    public void setChainWriter(SSZMediaAbsReader chainWriter) {
        this.chainWriter = chainWriter;
    }

    public void release() {
        if (this.chainWriter != null) {
            this.chainWriter.release();
        }
        releaseSelf();
    }
}
