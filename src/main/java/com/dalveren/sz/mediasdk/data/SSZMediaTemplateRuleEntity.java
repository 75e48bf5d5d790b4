/*
 * Describes one slot of a template: an asset type, a duration and an order value.
 * SSZMediaTemplateEntity parcels it as its rule, and the class is also Serializable.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SSZMediaTemplateRuleEntity implements Parcelable , Serializable {

    /**
     * assettype	int32	√	1 图片 2 视频
     */
    public static final int ASSET_TYPE_PHOTO = 1;
    public static final int ASSET_TYPE_VIDEO = 2;

    /**
     * Stays 0 by default, which matches neither constant until a value is assigned.
     */
    public int assettype;

    /**
     * duration	持续时间
     */
    public long duration;

    /**
     * order	顺序
     */
    public int order;


    public int getAssettype() {
        return assettype;
    }

    public void setAssettype(int assettype) {
        this.assettype = assettype;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public SSZMediaTemplateRuleEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes an int, a long, then an int. The Parcel constructor must read the same types in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(assettype);
        parcel.writeLong(duration);
        parcel.writeInt(order);
    }

    /**
     * Reads assettype, duration and order, matching writeToParcel.
     */
    public SSZMediaTemplateRuleEntity(Parcel in) {
        this.assettype = in.readInt();
        this.duration = in.readLong();
        this.order = in.readInt();
    }

    public static final Creator<SSZMediaTemplateRuleEntity> CREATOR = new Creator<SSZMediaTemplateRuleEntity>() {
        @Override
        public SSZMediaTemplateRuleEntity createFromParcel(Parcel in) {
            return new SSZMediaTemplateRuleEntity(in);
        }

        @Override
        public SSZMediaTemplateRuleEntity[] newArray(int size) {
            return new SSZMediaTemplateRuleEntity[size];
        }
    };
}
