/*
 * Holds the settings for one upload service: ids, access key, secret key, token, domains, bucket
 * and three int tuning values. It implements both Serializable and Parcelable. writeToParcel
 * writes the seven strings and then the three ints, and the Parcel constructor reads them back in
 * exactly that order, because a Parcel stores no field names. CREATOR exposes that constructor,
 * and UploadSignatureInfo uses it to rebuild its list of these objects.
 */
package com.dalveren.sz.common.ussupload.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SignatureBean implements Serializable, Parcelable {

    public String serviceid;

    public String accesskey;

    public String secretkey;

    public String token;

    public String domain;

    public String uploaddomain;

    public String bucket;

    public int mode;

    public int slicesize;

    public int androidpoolsize;

    /**
     * Leaves every string null and every int 0; declaring the Parcel constructor below means this
     * one must be written out to keep a no-argument constructor.
     */
    public SignatureBean() {
    }

    public String getAccesskey() {
        return accesskey;
    }

    public int getAndroidpoolsize() {
        return androidpoolsize;
    }

    public String getBucket() {
        return bucket;
    }

    public String getDomain() {
        return domain;
    }

    public int getMode() {
        return mode;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public String getServiceid() {
        return serviceid;
    }

    public int getSlicesize() {
        return slicesize;
    }

    public String getToken() {
        return token;
    }

    public String getUploaddomain() {
        return uploaddomain;
    }

    public void setAccesskey(String accesskey) {
        this.accesskey = accesskey;
    }

    public void setAndroidpoolsize(int androidpoolsize) {
        this.androidpoolsize = androidpoolsize;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public void setSlicesize(int slicesize) {
        this.slicesize = slicesize;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUploaddomain(String uploaddomain) {
        this.uploaddomain = uploaddomain;
    }


    /**
     * UploadSignatureInfo passes this creator to createTypedArrayList, so each list element is
     * rebuilt through the Parcel constructor.
     */
    public static final Creator<SignatureBean> CREATOR = new Creator<SignatureBean>() {
        @Override
        public SignatureBean createFromParcel(Parcel in) {
            return new SignatureBean(in);
        }

        @Override
        public SignatureBean[] newArray(int size) {
            return new SignatureBean[size];
        }

    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is a contract with the Parcel constructor: if a field is added or
        // reordered here, the constructor must change the same way or later values are read into
        // the wrong fields.
        dest.writeString(serviceid);
        dest.writeString(accesskey);
        dest.writeString(secretkey);
        dest.writeString(token);
        dest.writeString(domain);
        dest.writeString(uploaddomain);
        dest.writeString(bucket);
        // The ints come after all seven strings; reading mode before bucket, for example, would
        // misread the parcel from that point on.
        dest.writeInt(mode);
        dest.writeInt(slicesize);
        dest.writeInt(androidpoolsize);
    }

    /**
     * Reads the values back in the order writeToParcel wrote them.
     */
    public SignatureBean(Parcel dest) {
        this.serviceid = dest.readString();
        this.accesskey = dest.readString();
        this.secretkey = dest.readString();
        this.token = dest.readString();
        this.domain = dest.readString();
        this.uploaddomain = dest.readString();
        this.bucket = dest.readString();
        this.mode = dest.readInt();
        this.slicesize = dest.readInt();
        this.androidpoolsize = dest.readInt();
    }
}
