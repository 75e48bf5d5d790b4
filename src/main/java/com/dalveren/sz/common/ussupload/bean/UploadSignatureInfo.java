/*
 * Holds the result of an upload signature request: ids, region, message, return code, business
 * tag, a list of SignatureBean services, and three long values. It implements both Serializable
 * and Parcelable. The only constructor takes a Parcel, so it has no no-argument constructor.
 * writeToParcel and the Parcel constructor use the same order, and the services list is written
 * and read element by element through SignatureBean's own parcel code.
 */
package com.dalveren.sz.common.ussupload.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class UploadSignatureInfo implements Serializable, Parcelable {

    public String vid;

    public String region;

    public String msg;

    public int ret;

    public String biz;

    /**
     * Can be null; writeTypedList writes a null marker and createTypedArrayList then returns null,
     * so a null list stays null after a parcel round trip.
     */
    public List<SignatureBean> services;

    public long expire;

    public long tokenStartTime;

    public long mid;

    public String getBiz() {
        return biz;
    }

    public long getExpire() {
        return expire;
    }

    public long getMid() {
        return mid;
    }

    public String getMsg() {
        return msg;
    }

    public String getRegion() {
        return region;
    }

    public int getRet() {
        return ret;
    }

    public List<SignatureBean> getServices() {
        return services;
    }

    public long getTokenStartTime() {
        return tokenStartTime;
    }

    public String getVid() {
        return vid;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setServices(List<SignatureBean> services) {
        this.services = services;
    }

    public void setTokenStartTime(long tokenStartTime) {
        this.tokenStartTime = tokenStartTime;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }


    public static final Creator<UploadSignatureInfo> CREATOR = new Creator<UploadSignatureInfo>() {
        @Override
        public UploadSignatureInfo createFromParcel(Parcel in) {
            return new UploadSignatureInfo(in);
        }

        @Override
        public UploadSignatureInfo[] newArray(int size) {
            return new UploadSignatureInfo[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is three strings, an int, a string, the typed list and then three longs; the
        // constructor below must match it exactly.
        dest.writeString(vid);
        dest.writeString(region);
        dest.writeString(msg);
        dest.writeInt(ret);
        dest.writeString(biz);
        // Each element is written by SignatureBean.writeToParcel, so a change to that class's
        // field order changes this parcel too.
        dest.writeTypedList(services);
        dest.writeLong(expire);
        dest.writeLong(tokenStartTime);
        dest.writeLong(mid);
    }

    public UploadSignatureInfo(Parcel in) {
        this.vid = in.readString();
        this.region = in.readString();
        this.msg = in.readString();
        this.ret = in.readInt();
        this.biz = in.readString();
        // Rebuilds each element through SignatureBean.CREATOR and gives a new ArrayList, not the
        // list that was written.
        this.services = in.createTypedArrayList(SignatureBean.CREATOR);
        this.expire = in.readLong();
        this.tokenStartTime = in.readLong();
        this.mid = in.readLong();
    }
}
