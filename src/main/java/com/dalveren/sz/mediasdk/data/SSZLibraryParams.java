/*
 * Parcelable bundle of template rule entries, a local path, a media type number and a template id,
 * carried through a Parcel as one object.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SSZLibraryParams implements Parcelable {

    public ArrayList<SSZMediaTemplateRuleEntity> source;

    public String localPath;

    public int mediaType;

    public String templateId;

    /**
     * Stores the list reference as given, so later changes to the caller's list show up here.
     */
    public SSZLibraryParams(ArrayList<SSZMediaTemplateRuleEntity> source, String localPath, int mediaType, String templateId) {
        this.source = source;
        this.localPath = localPath;
        this.mediaType = mediaType;
        this.templateId = templateId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getMediaType() {
        return mediaType;
    }

    public ArrayList<SSZMediaTemplateRuleEntity> getSource() {
        return source;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setSource(ArrayList<SSZMediaTemplateRuleEntity> source) {
        this.source = source;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads: list, path, type, id; changing
        // one side alone misaligns every value after it.
        dest.writeTypedList(this.source);
        dest.writeString(this.localPath);
        dest.writeInt(this.mediaType);
        dest.writeString(this.templateId);
    }

    public SSZLibraryParams(Parcel in) {
        // Each rule entry is rebuilt through SSZMediaTemplateRuleEntity.CREATOR; a null list
        // written by writeTypedList comes back as null rather than empty.
        this.source = in.createTypedArrayList(SSZMediaTemplateRuleEntity.CREATOR);
        this.localPath = in.readString();
        this.mediaType = in.readInt();
        this.templateId = in.readString();
    }

    /**
     * Android calls this CREATOR to rebuild single instances and sized arrays from a Parcel.
     */
    public static final Creator<SSZLibraryParams> CREATOR = new Creator<SSZLibraryParams>() {
        @Override
        public SSZLibraryParams createFromParcel(Parcel source) {
            return new SSZLibraryParams(source);
        }

        @Override
        public SSZLibraryParams[] newArray(int size) {
            return new SSZLibraryParams[size];
        }
    };
}
