/*
 * Serializable result of a media compose job, holding a status code, message, business and job
 * ids, and the produced image and video items. The constructor starts both item lists empty, and
 * the setters store whatever list they are given. Java serialization of a filled model needs
 * ImageEntity and UploadVideoItem to be Serializable, since their lists are fields.
 */
package com.dalveren.sz.mediasdk;

import com.dalveren.sz.mediasdk.data.ImageEntity;
import com.dalveren.sz.mediasdk.rn.data.UploadVideoItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SSZMediaComposeModel implements Serializable {
    /**
     * Defaults to 0 until setCode() is called.
     */
    public int code;
    /**
     * Starts as an empty string rather than null; setMessage() can still store null.
     */
    public String message = "";
    public String businessId = "";
    public String jobId = "";
    public List<ImageEntity> imageEntities;
    public List<UploadVideoItem> videoItems;

    /**
     * Both lists are created empty here, so getters return non-null lists unless a setter later
     * passes null.
     */
    public SSZMediaComposeModel(String businessId, String jobId) {
        this.imageEntities = new ArrayList<>();
        this.videoItems = new ArrayList<>();
        this.businessId = businessId;
        this.jobId = jobId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public int getCode() {
        return code;
    }

    public List<ImageEntity> getImageEntities() {
        return imageEntities;
    }

    public String getJobId() {
        return jobId;
    }

    public String getMessage() {
        return message;
    }

    public List<UploadVideoItem> getVideoItems() {
        return videoItems;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Stores the caller's list itself, so the caller's later changes to it show up in this model.
     */
    public void setImageEntities(List<ImageEntity> imageEntities) {
        this.imageEntities = imageEntities;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVideoItems(List<UploadVideoItem> videoItems) {
        this.videoItems = videoItems;
    }

}
