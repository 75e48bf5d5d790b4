/*
 * Carries what a template preview needs as a mutable bean: a list of template entities, a local
 * file path, a template id and a media type. It can pass between Android components as a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: list, path,
 * id, then media type.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SSZTemplatePreviewParams implements Parcelable
{
    public List<SSZMediaTemplateEntity> templateEntityList;
    
    public String localPath;
    
    public String templateId;
    
    public int mediaType;
    
    public SSZTemplatePreviewParams() {
    }
    
    public String getLocalPath() {
        return this.localPath;
    }
    
    public int getMediaType() {
        return this.mediaType;
    }
    
    public List<SSZMediaTemplateEntity> getTemplateEntityList() {
        return this.templateEntityList;
    }
    
    public String getTemplateId() {
        return this.templateId;
    }
    
    public void setLocalPath(final String localPath) {
        this.localPath = localPath;
    }
    
    public void setMediaType(final int mediaType) {
        this.mediaType = mediaType;
    }
    
    public void setTemplateEntityList(final List<SSZMediaTemplateEntity> templateEntityList) {
        this.templateEntityList = templateEntityList;
    }
    
    public void setTemplateId(final String templateId) {
        this.templateId = templateId;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        // The list is written first so that the Parcel constructor can rebuild it with the entity
        // CREATOR; writeTypedList records a null list so that it reads back as null.
        parcel.writeTypedList(this.templateEntityList);
        parcel.writeString(this.localPath);
        parcel.writeString(this.templateId);
        parcel.writeInt(this.mediaType);
    }
    
    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so reordering either side
     * would shift every later read onto the wrong field.
     */
    public SSZTemplatePreviewParams(final Parcel parcel) {
        this.templateEntityList = parcel.createTypedArrayList(SSZMediaTemplateEntity.CREATOR);
        this.localPath = parcel.readString();
        this.templateId = parcel.readString();
        this.mediaType = parcel.readInt();
    }
    
    public static final Creator<SSZTemplatePreviewParams> CREATOR = new Creator<SSZTemplatePreviewParams>() {
        public SSZTemplatePreviewParams createFromParcel(final Parcel parcel) {
            return new SSZTemplatePreviewParams(parcel);
        }
        
        // Returns an array of the requested length with every slot null; the framework fills it.
        public SSZTemplatePreviewParams[] newArray(final int n) {
            return new SSZTemplatePreviewParams[n];
        }
    };
}
