/*
 * Pairs a template rule with a MediaItem and an adapter type, which is ADAPTER_TYPE_REPLACE by
 * default or ADAPTER_TYPE_SOURCE. The class is Parcelable only; unlike the rule class, it is not
 * Serializable.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import media.MediaItem;

public class SSZMediaTemplateEntity implements Parcelable {

    public static final int ADAPTER_TYPE_REPLACE = 0;
    public static final int ADAPTER_TYPE_SOURCE = 1;

    public SSZMediaTemplateRuleEntity rule;

    public MediaItem data;

    /**
     * New objects start as ADAPTER_TYPE_REPLACE; the Parcel constructor overwrites this with the
     * parceled value.
     */
    public int adapterType = ADAPTER_TYPE_REPLACE;

    public int getAdapterType() {
        return adapterType;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public SSZMediaTemplateEntity() {
    }

    public SSZMediaTemplateRuleEntity getRule() {
        return rule;
    }

    public void setRule(SSZMediaTemplateRuleEntity rule) {
        this.rule = rule;
    }

    public MediaItem getData() {
        return data;
    }

    public void setData(MediaItem data) {
        this.data = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each nested object is written after its class name, and the reader loads it with the class
     * loader of its declared type. A null rule or data is parceled as null and restored as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.rule, flags);
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.adapterType);
    }

    /**
     * Reads rule, data and adapter type in the write order.
     */
    public SSZMediaTemplateEntity(Parcel in) {
        this.rule = in.readParcelable(SSZMediaTemplateRuleEntity.class.getClassLoader());
        this.data = in.readParcelable(MediaItem.class.getClassLoader());
        this.adapterType = in.readInt();
    }

    public static final Creator<SSZMediaTemplateEntity> CREATOR = new Creator<SSZMediaTemplateEntity>() {
        @Override
        public SSZMediaTemplateEntity createFromParcel(Parcel source) {
            return new SSZMediaTemplateEntity(source);
        }

        @Override
        public SSZMediaTemplateEntity[] newArray(int size) {
            return new SSZMediaTemplateEntity[size];
        }
    };
}
