package com.dianping.logan;

import java.io.File;

/**
 * Stand-in for Logan's (not served) send task: Logan hands it the log file of each asked date in
 * turn; the app uploads it and calls finish() when done, and only then is the next file handed on.
 */
public abstract class SendLogRunnable {
    private final Object mLock = new Object();
    private boolean mFinished;

    public abstract void sendLog(File logFile);

    public void finish() {
        synchronized (mLock) {
            mFinished = true;
            mLock.notifyAll();
        }
    }

    void sendAndWait(File logFile) throws InterruptedException {
        synchronized (mLock) {
            mFinished = false;
        }
        sendLog(logFile);
        synchronized (mLock) {
            while (!mFinished) mLock.wait();
        }
    }
}
