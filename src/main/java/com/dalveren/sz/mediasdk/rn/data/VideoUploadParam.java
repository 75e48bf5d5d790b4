package com.dalveren.sz.mediasdk.rn.data;

/**
 * What JS hands to upload: the business type the upload is signed for, the video and its cover.
 */
public class VideoUploadParam {
    public int bizType;
    public String videoPath;
    public String coverPath;
}
