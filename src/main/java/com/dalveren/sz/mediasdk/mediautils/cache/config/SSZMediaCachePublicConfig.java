/*
 * Holds the shared cache cleanup parameters, a threshold and a factor, with defaults of 200.0 and
 * 0.5. Values come either from Gson through the "cache_threshold" and "cleanup_factor" keys or
 * from a Parcel, where the two floats travel as threshold then factor.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SSZMediaCachePublicConfig implements Parcelable, Serializable {
    @SerializedName("cache_threshold")
    public float cacheCleanupThreshold = 200.0f;
    @SerializedName("cleanup_factor")
    public float cleanupFactor = 0.5f;

    /**
     * 获取缓存清理阈值
     *
     * @return 缓存清理阈值
     */
    public float getCacheCleanupThreshold() {
        return cacheCleanupThreshold;
    }

    /**
     * 获取清理系数
     *
     * @return 清理系数
     */
    public float getCleanupFactor() {
        return cleanupFactor;
    }

    /**
     * 设置缓存清理阈值
     *
     * @param cacheCleanupThreshold 缓存清理阈值
     */
    public void setCacheCleanupThreshold(float cacheCleanupThreshold) {
        this.cacheCleanupThreshold = cacheCleanupThreshold;
    }

    /**
     * 设置清理系数
     *
     * @param cleanupFactor 清理系数
     */
    public void setCleanupFactor(float cleanupFactor) {
        this.cleanupFactor = cleanupFactor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, which reads the threshold first. Both
        // values are plain floats, so swapping the order on one side would not fail; it would
        // silently exchange the values.
        dest.writeFloat(this.cacheCleanupThreshold);
        dest.writeFloat(this.cleanupFactor);
    }

    public SSZMediaCachePublicConfig() {
    }

    public SSZMediaCachePublicConfig(Parcel in) {
        this.cacheCleanupThreshold = in.readFloat();
        this.cleanupFactor = in.readFloat();
    }

    public static final Creator<SSZMediaCachePublicConfig> CREATOR = new Creator<SSZMediaCachePublicConfig>() {
        @Override
        public SSZMediaCachePublicConfig createFromParcel(Parcel source) {
            return new SSZMediaCachePublicConfig(source);
        }

        @Override
        public SSZMediaCachePublicConfig[] newArray(int size) {
            return new SSZMediaCachePublicConfig[size];
        }
    };
}
