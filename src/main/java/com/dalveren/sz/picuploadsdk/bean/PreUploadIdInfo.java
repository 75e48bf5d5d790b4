package com.dalveren.sz.picuploadsdk.bean;

/** The data of the pre-upload id answer: the id the upload goes under. */
public class PreUploadIdInfo {
    public String uploadId;
}
