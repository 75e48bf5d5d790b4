/*
 * Holds the general settings: a business id, an integration type, a media folder name and a fill
 * mode. checkParams repairs only the integration type. The Parcel methods copy all four fields in
 * one fixed order.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import app.media4.MediaLog;

/**
 * 通用配置
 */
public class SSZMediaGeneralConfig implements Parcelable {

    /**
     * Serves as the businessId default, so an object never given an id reports the string 0.
     */
    public static final String DEFAULT_BUSINESS_ID = "0";

    /**
     * 业务方标识
     */
    public String businessId = DEFAULT_BUSINESS_ID;

    /**
     * 集成方式，取值0~2，默认为0
     */
    public int integrationType = 0;
    /**
     * 默认存储路径
     */
    public String mediaFolderName = "ExampleMedia";

    /**
     * 填充模式
     */
    public int fillMode;

    public SSZMediaGeneralConfig() {
    }

    /**
     * 校验参数，并给赋予默认值
     */
    public void checkParams() {
        // Accepts 0, 1 or 2; for example 3 or -1 is set to 0 and logged.
        if (integrationType < 0 || integrationType >= 3) {
            integrationType = 0;
            MediaLog.log("media_sdk", "integrationType参数有误，已调整为0");
        }
    }

    public String getBusinessId() {
        return businessId;
    }

    public int getFillMode() {
        return fillMode;
    }

    public int getIntegrationType() {
        return integrationType;
    }

    public String getMediaFolderName() {
        return mediaFolderName;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public void setIntegrationType(int integrationType) {
        this.integrationType = integrationType;
    }

    public void setMediaFolderName(String mediaFolderName) {
        this.mediaFolderName = mediaFolderName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in exactly this order, with the two strings and the two
        // ints interleaved.
        dest.writeString(this.businessId);
        dest.writeInt(this.integrationType);
        dest.writeString(this.mediaFolderName);
        dest.writeInt(this.fillMode);
    }

    /**
     * Restores the fields as written without calling checkParams, so an out-of-range
     * integrationType remains until checkParams runs.
     */
    public SSZMediaGeneralConfig(Parcel in) {
        this.businessId = in.readString();
        this.integrationType = in.readInt();
        this.mediaFolderName = in.readString();
        this.fillMode = in.readInt();
    }

    /**
     * Android rebuilds instances from a Parcel through this creator.
     */
    public static final Creator<SSZMediaGeneralConfig> CREATOR = new Creator<SSZMediaGeneralConfig>() {
        @Override
        public SSZMediaGeneralConfig createFromParcel(Parcel source) {
            return new SSZMediaGeneralConfig(source);
        }

        @Override
        public SSZMediaGeneralConfig[] newArray(int size) {
            return new SSZMediaGeneralConfig[size];
        }
    };
}
