/*
 * Describes one preset track: an id, a local path and a remote URL, a cover, a title, an author, a
 * type code, and a start offset and duration as doubles. It is parcelled field by field, and every
 * string may be null. The parcel order is id, path, cover, name, author, duration, type, url,
 * start, which is not the declaration order. Any new field must therefore be added at the same
 * position in both the constructor and writeToParcel.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

public class SSZSameMusicConfig implements Parcelable {
    public String musicId;
    public String musicPath;
    public double musicStart;
    public int musicType;
    public String musicCover;
    public String musicName;
    public String authorName;
    public double musicDuration;
    public String musicUrl;

    public SSZSameMusicConfig() {
    }

    /**
     * musicStart is declared third but read last because writeToParcel writes it last. Swapping
     * two reads of the same type would silently put values into the wrong fields.
     */
    public SSZSameMusicConfig(Parcel in) {
        musicId = in.readString();
        musicPath = in.readString();
        musicCover = in.readString();
        musicName = in.readString();
        authorName = in.readString();
        musicDuration = in.readDouble();
        musicType = in.readInt();
        musicUrl = in.readString();
        musicStart = in.readDouble();
    }

    public static final Creator<SSZSameMusicConfig> CREATOR = new Creator<SSZSameMusicConfig>() {
        @Override
        public SSZSameMusicConfig createFromParcel(Parcel in) {
            return new SSZSameMusicConfig(in);
        }

        @Override
        public SSZSameMusicConfig[] newArray(int size) {
            return new SSZSameMusicConfig[size];
        }
    };

    /**
     * These accessors have no range checks, so a zero or negative duration is stored as given.
     */
    public double getMusicDuration() {
        return musicDuration;
    }

    public void setMusicDuration(double musicDuration) {
        this.musicDuration = musicDuration;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public double getMusicStart() {
        return musicStart;
    }

    public void setMusicStart(double musicStart) {
        this.musicStart = musicStart;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public String getMusicCover() {
        return musicCover;
    }

    public void setMusicCover(String musicCover) {
        this.musicCover = musicCover;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(musicId);
        dest.writeString(musicPath);
        dest.writeString(musicCover);
        dest.writeString(musicName);
        dest.writeString(authorName);
        // Duration and start use writeDouble, so fractional values survive the round trip
        // unchanged.
        dest.writeDouble(musicDuration);
        dest.writeInt(musicType);
        dest.writeString(musicUrl);
        dest.writeDouble(musicStart);
    }

}
