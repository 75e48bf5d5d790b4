/*
 * Serializable scheduling settings: a minimum gap and a regular gap between tests, an mtr count,
 * and the time the settings were last changed.
 */
package com.dalveren.sz.networkmonitor.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NetworkFrequecyModel implements Serializable {

    /**
     * The defaults are 10*60*1000 = 600000 and 15*60*1000 = 900000, which are 10 and 15 minutes
     * when read as milliseconds.
     */
    public long minTimeInterval = 10*60*1000;
    public long timeInterval = 15*60*1000;
    public int mtrCount;
    /**
     * volatile, so a write from one thread is seen by reads on other threads without locking.
     */
    public volatile long lastModifyTime;

    public NetworkFrequecyModel() {
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public long getMinTimeInterval() {
        return minTimeInterval;
    }

    public int getMtrCount() {
        return mtrCount;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setMinTimeInterval(long minTimeInterval) {
        this.minTimeInterval = minTimeInterval;
    }

    public void setMtrCount(int mtrCount) {
        this.mtrCount = mtrCount;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }
}
