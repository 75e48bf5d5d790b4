/*
 * Carries a version code, flags, process name and package name across Binder as a Parcelable. The
 * parcel constructor reads the fields in the same order that writeToParcel writes them. The
 * payload and signature fields are not written to the parcel, so they arrive unset on the other
 * side. Two static helpers forward to ComponentManager.
 */
package com.dalveren.shpssdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.shpssdk.device.ComponentManager;

public class ParcelData implements Parcelable {
    public static final int VERSION = 2;
    public byte[] payload;
    public int flags;
    public String packageName;
    public String processName;
    public byte[] signature;
    public int versionCode;

    /**
     * createFromParcel and newArray are what Parcel calls, and they delegate to fromParcel and
     * createArray.
     */
    public static final Creator<ParcelData> CREATOR = new Creator<ParcelData>() {
        public ParcelData[] createArray(int i) {
            return new ParcelData[i];
        }

        public ParcelData fromParcel(Parcel parcel) {
            return new ParcelData(parcel);
        }

        @Override
        public ParcelData createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public ParcelData[] newArray(int i) {
            return createArray(i);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ParcelData() {
    }

    /**
     * The reads must follow writeToParcel exactly: int, int, then two strings. Reordering either
     * side would put values into the wrong fields on the receiving end.
     */
    public ParcelData(Parcel parcel) {
        this.versionCode = parcel.readInt();
        this.flags = parcel.readInt();
        this.processName = parcel.readString();
        this.packageName = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.versionCode);
        parcel.writeInt(this.flags);
        parcel.writeString(this.processName);
        parcel.writeString(this.packageName);
    }

    public static long getCurrentTime() {
        return ComponentManager.currentTime();
    }

    public static void configureLimits() {
        ComponentManager.setLogLevel(128, ComponentManager.LogLevel2.VERBOSE);
    }
}
