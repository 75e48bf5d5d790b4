package com.dalveren.shopeetracker.model;

import com.google.gson.annotations.SerializedName;

/** The v3 envelope that V3Formatter reads: type "v3", source, timestamp and the info object. */
public class TrackingEventV3 {
    @SerializedName("type")
    public final String type = "v3";
    @SerializedName("source")
    public final String source = "android";
    @SerializedName("timestamp")
    public final long timestamp = System.currentTimeMillis();
    @SerializedName("info")
    public final InfoV3 info;

    public TrackingEventV3(InfoV3 info) {
        this.info = info;
    }
}
