/*
 * Describes one music track, local or online, with id, path, title, URL, cover, type code, start
 * and duration. It can travel through Java serialization or an Android Parcel, and the Parcel
 * constructor reads fields in the order writeToParcel writes them.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SSZMediaMusicEntity implements Parcelable , Serializable {

    public int abitrate;

    /**
     * 音乐id
     */
    public String musicId;

    /**
     * local music path 本地音乐路径
     */
    public String localMusicPath;

    public int type;

    /**
     * 音乐标题
     */
    public String title;

    /**
     * 在线音乐url
     */
    public String url;

    public long start;

    /**
     * 音乐封面url
     */
    public String cover;


    /**
     * 音乐时长
     */
    public long duration;



    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getLocalMusicPath() {
        return localMusicPath;
    }

    public void setLocalMusicPath(String localMusicPath) {
        this.localMusicPath = localMusicPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * String fields may be null; writeString records the null and readString returns it, so unset
     * text survives the round trip. The longs take eight bytes each.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.musicId);
        dest.writeString(this.localMusicPath);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeLong(this.start);
        dest.writeString(this.cover);
        dest.writeLong(this.duration);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit default constructor.
     */
    public SSZMediaMusicEntity() {
    }

    /**
     * Reads strings, int and longs in exactly the write order; a mismatch would shift every
     * following field.
     */
    public SSZMediaMusicEntity(Parcel in) {
        this.musicId = in.readString();
        this.localMusicPath = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.url = in.readString();
        this.start = in.readLong();
        this.cover = in.readString();
        this.duration = in.readLong();
    }

    /**
     * Lets Parcel readers rebuild a track from the data written by writeToParcel.
     */
    public static final Creator<SSZMediaMusicEntity> CREATOR = new Creator<SSZMediaMusicEntity>() {
        @Override
        public SSZMediaMusicEntity createFromParcel(Parcel source) {
            return new SSZMediaMusicEntity(source);
        }

        @Override
        public SSZMediaMusicEntity[] newArray(int size) {
            return new SSZMediaMusicEntity[size];
        }
    };
}
