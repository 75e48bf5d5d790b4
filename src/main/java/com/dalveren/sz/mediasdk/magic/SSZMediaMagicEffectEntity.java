/*
 * Holds one magic effect: its id, download and cover URLs, checksum, name, download state, local
 * effect path and logging data. Gson fills it through the SerializedName keys, and it passes
 * between screens as a Parcelable or Serializable. Equality and hashing use uuid alone. Helper
 * methods derive a file name from zipUrl, a cover URL from the resource base URL, and a relative
 * folder path from the effect type and camera type.
 */
package com.dalveren.sz.mediasdk.magic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import media.remote.UrlConfig;

public class SSZMediaMagicEffectEntity implements Parcelable, Serializable {

    public String uuid;

    @SerializedName("zip_url")
    public String zipUrl;//特效下载地址

    @SerializedName("zip_md5")
    public String zipMd5;//特效MD5

    @SerializedName("image_url")
    public String imageUrl;//特效封面地址

    public String name;

    public int state;//下载状态;

    public String magicPath;

    public int magicType = -1;//特效的类型 拍摄/编辑 特效

    public String tabName;//日志用 特效所在列表的name

    public int location;//日志用 特效在列表中的位置

    /**
     * Chooses the photo or video segment of the relative path in genSubUrl. Values 1 and 2 map to
     * names; any other value, including the default -1, adds no segment.
     */
    public int cameraType = -1;

    @SerializedName("tabid")
    public String tabId;

    public int getMagicType() {
        return magicType;
    }

    public void setMagicType(int magicType) {
        this.magicType = magicType;
    }

    public String getMagicPath() {
        return magicPath;
    }

    public void setMagicPath(String magicPath) {
        this.magicPath = magicPath;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }


    public String getZipMd5() {
        return zipMd5;
    }

    public void setZipMd5(String zipMd5) {
        this.zipMd5 = zipMd5;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    /**
     * The write order here must match the Parcel constructor exactly. magicType, tabName and
     * cameraType are not written, so a copy read back from a Parcel has magicType and cameraType
     * at -1 and tabName null.
     */
    public void writeToParcel(Parcel dest, int paramInt) {
        dest.writeString(this.uuid);
        dest.writeString(this.zipUrl);
        dest.writeString(this.zipMd5);
        dest.writeString(this.imageUrl);
        dest.writeString(this.name);
        dest.writeInt(this.state);
        dest.writeString(this.magicPath);
        dest.writeString(this.tabId);
        dest.writeInt(this.location);
    }


    public static final Creator<SSZMediaMagicEffectEntity> CREATOR = new Creator<SSZMediaMagicEffectEntity>() {
        public SSZMediaMagicEffectEntity createFromParcel(Parcel source) {
            return new SSZMediaMagicEffectEntity(source);
        }

        public SSZMediaMagicEffectEntity[] newArray(int size) {
            return new SSZMediaMagicEffectEntity[size];
        }
    };

    public SSZMediaMagicEffectEntity() {
    }

    public SSZMediaMagicEffectEntity(Parcel source) {
        uuid = source.readString();
        zipUrl = source.readString();
        zipMd5 = source.readString();
        imageUrl = source.readString();
        name = source.readString();
        state = source.readInt();
        magicPath = source.readString();
        tabId = source.readString();
        location = source.readInt();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * 判断id相同即可
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof SSZMediaMagicEffectEntity)) {
            return false;
        } else {
            // Only uuid is compared, so entities with the same uuid are equal whatever their state
            // or paths. hashCode uses the same field, which keeps the two consistent.
            String otherId = ((SSZMediaMagicEffectEntity) obj).uuid;
            return uuid.equals(otherId);
        }
    }

    @Override
    public int hashCode() {
        // A null uuid hashes to 0.
        return uuid == null ? 0 : uuid.hashCode();
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    /**
     * 获取zipUrl文件的名称
     */
    public String getFileName() {
        // Takes what follows the last slash, so "a/b/c.zip" gives "c.zip". A zipUrl with no slash
        // gives an empty string.
        String name = "";
        if (getZipUrl().contains("/")) {
            name = getZipUrl().substring(getZipUrl().lastIndexOf("/") + 1);
        }
        return name;
    }

    /**
     * 生成相对的url
     */
    private String genSubUrl(SSZMediaMagicEffectEntity entity) {
        // Uses this entity's magicType and cameraType but the argument's tabId. For example,
        // magicType 1, cameraType 2 and tabId t7 give "magic_edit/video/t7/", and cameraType -1
        // gives "magic_edit/t7/". An unknown magicType leaves the first segment empty, so the path
        // starts with a slash.
        String magicSubUrl = getMagicSubPath(magicType);
        String cameraTypeSubUrl = getCameraType(cameraType);
        String subUrl;
        if (TextUtils.isEmpty(cameraTypeSubUrl)) {
            subUrl = magicSubUrl + "/" + entity.getTabId() + "/";
        } else {
            subUrl = magicSubUrl + "/" + cameraTypeSubUrl + "/" + entity.getTabId() + "/";
        }
        return subUrl;
    }

    private String getCameraType(int cameraType) {
        String cameraTypeSubName = "";
        switch (cameraType) {
            case 1:
                cameraTypeSubName = "photo";
                break;
            case 2:
                cameraTypeSubName = "video";
                break;
            default:
        }
        return cameraTypeSubName;
    }

    private String getMagicSubPath(int type) {
        String subPath = "";
        switch (type) {
            case 0:
                subPath = "magic_camera";
                break;
            case 1:
                subPath = "magic_edit";
                break;
            default:
                break;
        }
        return subPath;
    }

    /**
     * 封面图片加载路径
     */
    public String getCoverImageLoadUrl() {
        return getLoadPath(this);
    }

    private String getLoadPath(SSZMediaMagicEffectEntity entity) {
        // Appends imageUrl straight onto the base URL with no separator, so any slash between them
        // has to come from one of the two values.
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.getMagicResourcesUrl());
        builder.append(entity.getImageUrl());
        return builder.toString();
    }

    /**
     * 特效是否已经下载完成
     */
    public boolean hasDownloaded() {
        // True only when state equals 4; any other value counts as not downloaded.
        return state == 4;
    }
}
