/*
 * Immutable record of image ids together with the service signatures and the time window in which
 * they may be used. checkIsAvailable tests the window and checks that both lists are non-empty.
 * compareTo orders records by when their windows end, so sorting puts the soonest-ending record
 * first.
 */
package com.dalveren.sz.picuploadsdk.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LocalUploadSignatureInfo implements Serializable, Comparable<LocalUploadSignatureInfo> {

    @SerializedName("imgIds")
    @NonNull
    public final
    List<String> imgIds;

    @SerializedName("services")
    @NonNull
    public final
    List<SignatureBean> services;

    /**
     * startTime is an absolute time, and expireTime is a duration added to it to find the end of
     * the window. Both are in the same unit as System.currentTimeMillis.
     */
    public final long startTime;

    public final long expireTime;


    public LocalUploadSignatureInfo(@NonNull List<String> imgIds,
                                    @NonNull List<SignatureBean> services,
                                    long startTime,
                                    long expireTime) {
        this.imgIds = imgIds;
        this.services = services;
        this.startTime = startTime;
        this.expireTime = expireTime;
    }

    /**
     * True only when the current time lies between startTime and startTime + expireTime -
     * protectTime inclusive, and both lists are non-empty. For example, a start of 1000, an
     * expireTime of 600000 and a protectTime of 60000 allow use until time 541000.
     */
    public boolean checkIsAvailable(int protectTime) {
        if (startTime <= System.currentTimeMillis()
                && System.currentTimeMillis() <= (startTime + expireTime) - protectTime
                && imgIds.size() > 0
                && services.size() > 0) {
            return true;
        }
        return false;
    }

    public long getExpireTime() {
        return expireTime;
    }

    @NonNull
    public List<String> getImgIds() {
        return imgIds;
    }

    @NonNull
    public List<SignatureBean> getServices() {
        return services;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public String toString() {
        return "LocalUploadSignatureInfo{" +
                "imgIds=" + imgIds +
                ", services=" + services +
                ", startTime=" + startTime +
                ", expireTime=" + expireTime +
                '}';
    }

    @Override
    public int compareTo(LocalUploadSignatureInfo o) {
        return Long.compare(startTime + expireTime, o.startTime + o.expireTime);
    }
}
