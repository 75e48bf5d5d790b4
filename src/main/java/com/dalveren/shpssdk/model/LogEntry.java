package com.dalveren.shpssdk.model;

import com.dalveren.shpssdk.device.JsonUtils;

/**
 * One installed app as PackageUtils reports it; toString gives its JSON form.
 */
public class LogEntry {
    public long startTime;
    public String url;
    public String extra;
    public long timestamp;
    public String payload;
    public long endTime;
    public String eventName;
    public int flags;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public String toString() {
        return JsonUtils.toJsonString(this);
    }
}
