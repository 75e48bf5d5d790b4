/*
 * Gson-mapped fingerprint of one image, read from the JSON keys md5, fsize, img_id and hit; it has
 * getters but no setters.
 */
package com.dalveren.sz.picuploadsdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * UploadSignatureInfo.getHitFingerPrintInfoHashMap keeps only entries whose hit is true and whose
 * md5 and imgId are non-empty, keyed by md5.
 */
@Keep
public class FingerPrintInfo implements Serializable {
    //图片md5
    @SerializedName("md5")
    public String md5;
    //图片大小Byte
    @SerializedName("fsize")
    public long fsize;
    //图片ID
    @SerializedName("img_id")
    public String imgId;
    //是否命中秒传
    @SerializedName("hit")
    public boolean hit;

    public long getFsize() {
        return fsize;
    }

    public String getImgId() {
        return imgId;
    }

    public String getMd5() {
        return md5;
    }

    public boolean isHit() {
        return hit;
    }

    @Override
    public String toString() {
        return "FingerPrintInfo{" +
                "md5='" + md5 + '\'' +
                ", fsize=" + fsize +
                ", imgId='" + imgId + '\'' +
                ", hit=" + hit +
                '}';
    }
}
