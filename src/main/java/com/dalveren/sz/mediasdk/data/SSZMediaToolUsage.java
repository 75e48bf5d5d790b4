/*
 * Gathers tool usage for one session: one SSZMediaPageToolUsage for the camera page and a list of
 * them for edit pages. It is Serializable and Parcelable, and the camera entry is parceled before
 * the edit list.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SSZMediaToolUsage implements Parcelable , Serializable {

    /**
     * 相机页使用情况
     */
    public SSZMediaPageToolUsage camera;

    /**
     * 编辑页使用情况
     */
    public List<SSZMediaPageToolUsage> edit = new ArrayList<>();



    public SSZMediaPageToolUsage getCamera() {
        return camera;
    }

    public void setCamera(SSZMediaPageToolUsage camera) {
        this.camera = camera;
    }

    /**
     * Returns the stored list itself, so callers can add entries directly. It is empty on new
     * objects, but may be null after setEdit(null) or after reading back a null list.
     */
    public List<SSZMediaPageToolUsage> getEdit() {
        return edit;
    }

    public void setEdit(List<SSZMediaPageToolUsage> edit) {
        this.edit = edit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.camera, flags);
        dest.writeTypedList(this.edit);
    }

    public SSZMediaToolUsage() {
    }

    /**
     * A null camera entry comes back null. createTypedArrayList returns a new ArrayList, or null
     * if a null list was written.
     */
    public SSZMediaToolUsage(Parcel in) {
        this.camera = in.readParcelable(SSZMediaPageToolUsage.class.getClassLoader());
        this.edit = in.createTypedArrayList(SSZMediaPageToolUsage.CREATOR);
    }

    public static final Creator<SSZMediaToolUsage> CREATOR = new Creator<SSZMediaToolUsage>() {
        @Override
        public SSZMediaToolUsage createFromParcel(Parcel source) {
            return new SSZMediaToolUsage(source);
        }

        @Override
        public SSZMediaToolUsage[] newArray(int size) {
            return new SSZMediaToolUsage[size];
        }
    };
}
