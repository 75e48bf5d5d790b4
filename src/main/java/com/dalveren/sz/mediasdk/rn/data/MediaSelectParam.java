package com.dalveren.sz.mediasdk.rn.data;

/**
 * What JS asks the picker for: the business, how many items, "photo" or "video", and the video
 * length bounds in seconds.
 */
public class MediaSelectParam {
    public String businessId;
    public int limit;
    public String type;
    public int minDuration;
    public int maxDuration;
}
