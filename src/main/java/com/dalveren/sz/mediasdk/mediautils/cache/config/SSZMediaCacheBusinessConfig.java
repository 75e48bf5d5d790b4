/*
 * Holds the business-side cache settings: a cleanup cycle and a map of integers keyed by string.
 * Gson fills them from the "expire_date" and "draft_box" keys, and the class can also be passed
 * between components as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order, the int first and then the map.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SSZMediaCacheBusinessConfig implements Parcelable, Serializable {
    // 任务过期清理的周期
    @SerializedName("expire_date")
    public int jobCleanCycle = 7;
    @SerializedName("draft_box")
    public Map<String, Integer> businessMap;

    public Map<String, Integer> getBusinessMap() {
        return businessMap;
    }

    /**
     * 任务过期时长
     *
     * @return 任务过期时长
     */
    public int getJobCleanCycle() {
        return jobCleanCycle;
    }

    public void setBusinessMap(Map<String, Integer> businessMap) {
        this.businessMap = businessMap;
    }

    /**
     * 设置任务过期时长
     *
     * @param jobCleanCycle 任务过期时长
     */
    public void setJobCleanCycle(int jobCleanCycle) {
        this.jobCleanCycle = jobCleanCycle;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(jobCleanCycle);
        parcel.writeMap(businessMap);
    }

    public SSZMediaCacheBusinessConfig() {

    }

    public SSZMediaCacheBusinessConfig(Parcel in) {
        jobCleanCycle = in.readInt();
        // A fresh HashMap is created here because readMap fills an existing map rather than
        // returning one.
        businessMap = new HashMap<>();
        in.readMap(businessMap, Map.class.getClassLoader());
    }

    public static final Creator<SSZMediaCacheBusinessConfig> CREATOR = new Creator<SSZMediaCacheBusinessConfig>() {
        @Override
        public SSZMediaCacheBusinessConfig createFromParcel(Parcel in) {
            return new SSZMediaCacheBusinessConfig(in);
        }

        @Override
        public SSZMediaCacheBusinessConfig[] newArray(int size) {
            return new SSZMediaCacheBusinessConfig[size];
        }
    };
}
