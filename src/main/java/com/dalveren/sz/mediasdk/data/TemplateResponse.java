/*
 * Models a list of templates as parsed by Gson, with snake_case JSON keys mapped through
 * SerializedName onto camelCase fields. Each TemplatesModel also carries client-side state plus
 * progress and total counters, and it can travel as a Parcel. Its URL getters prefix the stored
 * relative paths with the template directory from UrlConfig. So the raw fields hold paths, while
 * the getters return full URLs.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import media.remote.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TemplateResponse
{
    public List<TemplatesModel> templates;
    
    public List<TemplatesModel> getTemplates() {
        return this.templates;
    }
    
    public void setTemplates(final List<TemplatesModel> templates) {
        this.templates = templates;
    }
    
    public static class TemplatesModel implements Parcelable
    {
        public String uuid;
        @SerializedName("zip_url")
        public String zipUrl;
        @SerializedName("zip_md5")
        public String zipMd5;
        @SerializedName("video_url")
        public String videoUrl;
        @SerializedName("image_url")
        public String imageUrl;
        public String name;
        public String desc;
        @SerializedName("media_type")
        public int mediaType;
        public ArrayList<SSZMediaTemplateRuleEntity> source;
        public int state;
        /**
         * progress and total are longs and round-trip through the Parcel together with state,
         * right after the rule list.
         */
        public long progress;
        public long total;
        
        /**
         * Reads the fields in the order writeToParcel writes them; mediaType comes last there even
         * though it is declared earlier, so both methods must change together.
         */
        public TemplatesModel(final Parcel parcel) {
            this.uuid = parcel.readString();
            this.zipUrl = parcel.readString();
            this.zipMd5 = parcel.readString();
            this.videoUrl = parcel.readString();
            this.imageUrl = parcel.readString();
            this.name = parcel.readString();
            this.desc = parcel.readString();
            this.source = parcel.createTypedArrayList(SSZMediaTemplateRuleEntity.CREATOR);
            this.state = parcel.readInt();
            this.progress = parcel.readLong();
            this.total = parcel.readLong();
            this.mediaType = parcel.readInt();
        }
        
        public String getDesc() {
            return this.desc;
        }
        
        /**
         * Takes the text after the last slash of the full URL from getZipUrl; for example, a
         * zipUrl of a/b/t.zip yields t.zip. Since the UrlConfig prefix is always added, the
         * empty-string branch is reached only when neither the prefix nor the stored path contains
         * a slash.
         */
        public String getFileName() {
            return this.getZipUrl().contains("/") ? this.getZipUrl().substring(this.getZipUrl().lastIndexOf("/") + 1) : "";
        }
        
        public String getImageUrl() {
            // Plain concatenation adds no separator, so the UrlConfig prefix and the stored path
            // must agree on the slash between them; a null path yields the prefix followed by the
            // text null.
            return UrlConfig.getTemplateDirUrl() + this.imageUrl;
        }
        
        public int getMediaType() {
            return this.mediaType;
        }
        
        public String getName() {
            return this.name;
        }
        
        public long getProgress() {
            return this.progress;
        }
        
        public ArrayList<SSZMediaTemplateRuleEntity> getSource() {
            return this.source;
        }
        
        public int getState() {
            return this.state;
        }
        
        public long getTotal() {
            return this.total;
        }
        
        public String getUuid() {
            return this.uuid;
        }
        
        public String getVideoUrl() {
            return UrlConfig.getTemplateDirUrl() + this.videoUrl;
        }
        
        public String getZipMd5() {
            return this.zipMd5;
        }
        
        /**
         * getFileName builds on this prefixed value, so changing how the URL is assembled also
         * changes the file name that getFileName derives.
         */
        public String getZipUrl() {
            return UrlConfig.getTemplateDirUrl() + this.zipUrl;
        }
        
        public void setDesc(final String desc) {
            this.desc = desc;
        }
        
        /**
         * The URL setters store raw relative paths, and the matching getters add the prefix, so
         * passing a getter's result back into a setter would double the prefix.
         */
        public void setImageUrl(final String imageUrl) {
            this.imageUrl = imageUrl;
        }
        
        public void setMediaType(final int mediaType) {
            this.mediaType = mediaType;
        }
        
        public void setName(final String name) {
            this.name = name;
        }
        
        public void setProgress(final long progress) {
            this.progress = progress;
        }
        
        public void setSource(final ArrayList<SSZMediaTemplateRuleEntity> source) {
            this.source = source;
        }
        
        public void setState(final int state) {
            this.state = state;
        }
        
        public void setTotal(final long total) {
            this.total = total;
        }
        
        public void setUuid(final String uuid) {
            this.uuid = uuid;
        }
        
        public void setVideoUrl(final String videoUrl) {
            this.videoUrl = videoUrl;
        }
        
        public void setZipMd5(final String zipMd5) {
            this.zipMd5 = zipMd5;
        }
        
        public void setZipUrl(final String zipUrl) {
            this.zipUrl = zipUrl;
        }
        
        public int describeContents() {
            return 0;
        }
        
        public void writeToParcel(final Parcel parcel, final int n) {
            parcel.writeString(this.uuid);
            parcel.writeString(this.zipUrl);
            parcel.writeString(this.zipMd5);
            parcel.writeString(this.videoUrl);
            parcel.writeString(this.imageUrl);
            parcel.writeString(this.name);
            parcel.writeString(this.desc);
            // writeTypedList lets the constructor rebuild the rule list with the rule entity
            // CREATOR, and a null list comes back as null.
            parcel.writeTypedList(this.source);
            parcel.writeInt(this.state);
            parcel.writeLong(this.progress);
            parcel.writeLong(this.total);
            parcel.writeInt(this.mediaType);
        }
        
        public static final Creator<TemplatesModel> CREATOR = new Creator<TemplatesModel>() {
            public TemplatesModel createFromParcel(final Parcel parcel) {
                return new TemplatesModel(parcel);
            }
            
            public TemplatesModel[] newArray(final int n) {
                return new TemplatesModel[n];
            }
        };
    }
}
