/*
 * Top-level cache module configuration that pairs the business and public settings objects, mapped
 * by Gson from the "business" and "public" keys. It is Parcelable so the whole tree can cross
 * component boundaries. writeToParcel delegates to each child's own writeToParcel, and the Parcel
 * constructor rebuilds both children through their CREATOR fields.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SSZMediaCacheConfig implements Parcelable, Serializable {
    @SerializedName("business")
    public SSZMediaCacheBusinessConfig businessConfig;
    @SerializedName("public")
    public SSZMediaCachePublicConfig publicConfig;

    /**
     * 获取业务缓存参数配置
     */
    public SSZMediaCacheBusinessConfig getBusinessConfig() {
        return businessConfig;
    }

    /**
     * 获取公共缓存参数配置
     */
    public SSZMediaCachePublicConfig getPublicConfig() {
        return publicConfig;
    }

    /**
     * 设置公共资源对象
     *
     * @param publicConfig 公共资源对象
     */
    public void setPublicConfig(SSZMediaCachePublicConfig publicConfig) {
        this.publicConfig = publicConfig;
    }

    /**
     * 设置业务对象
     *
     * @param businessConfig 业务对象
     */
    public void setBusinessConfig(SSZMediaCacheBusinessConfig businessConfig) {
        this.businessConfig = businessConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Business is written before public, and the Parcel constructor reads them back in that
        // same order. Swapping the order on one side only would hand each field an object of the
        // wrong type.
        parcel.writeParcelable(businessConfig, flags);
        parcel.writeParcelable(publicConfig, flags);
    }

    public SSZMediaCacheConfig() {

    }

    public SSZMediaCacheConfig(Parcel in) {
        // A null child written by writeParcelable comes back as null here, so both fields may be
        // null after unparceling.
        this.businessConfig = in.readParcelable(SSZMediaCacheBusinessConfig.class.getClassLoader());
        this.publicConfig = in.readParcelable(SSZMediaCachePublicConfig.class.getClassLoader());
    }

    public static final Creator<SSZMediaCacheConfig> CREATOR = new Creator<SSZMediaCacheConfig>() {
        @Override
        public SSZMediaCacheConfig createFromParcel(Parcel in) {
            return new SSZMediaCacheConfig(in);
        }

        @Override
        public SSZMediaCacheConfig[] newArray(int size) {
            return new SSZMediaCacheConfig[size];
        }
    };
}
