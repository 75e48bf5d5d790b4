/*
 * Describes one music track that can be attached to a recording: catalog fields parsed from JSON,
 * the local file path, playback and loading flags, volume and optional trim settings. Instances
 * move between Android components as a Parcelable and can also be Java-serialized or cloned.
 * Identity rests on musicId alone, so two objects with the same id are equal and hash alike
 * whatever their other fields hold. The millisecond length is read lazily from the local file when
 * it has not been set.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;

import app.media4.AudioUtils;

import app.delivery.core.util.ResourceUtils;

import java.io.File;
import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import res.StringIds;

public class MusicInfo implements Parcelable, Serializable, Cloneable {

    /**
     * The SerializedName annotations in this class let Gson map snake_case JSON keys such as
     * music_id and author_name onto these camelCase fields.
     */
    @SerializedName("music_id")
    public String musicId;
    public int type;
    public String source;
    public String signer;
    public String title;
    public String cover;
    public String url;
    public int duration;
    public boolean original; // whether is original

    @SerializedName("author_id")
    public String authorId;
    @SerializedName("author_name")
    public String authorName;
    @SerializedName("is_followed")
    public boolean isFollowed;

    public int state;
    public boolean isPlaying;//播放状态

    public int itemType;

    public String musicPath; //音乐本地文件地址

    public boolean isLocalMusic;

    public long songid;

    public long albumId;

    public boolean loadCoverSuccessful;

    public TrimAudioParams trimAudioParams; //trim相关参数

    public int abitrate;
    public boolean hasPlay;//是否已经播放过

    /**
     * Starts at 1.0; reading from a Parcel restores whatever value was written.
     */
    public float volume = 1.0f;

    public boolean isProtocol;//是否协议音乐
    public String protocolUrl;//协议音乐的跳转路径

    public boolean loading;

    public int durationMs;

    public boolean volumeChanged;//音量是否被用户改过

    public MusicInfo() {
    }

    //深拷贝trimAudioParams
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field shallowly; all fields besides trimAudioParams are
        // primitives or immutable Strings, so only that reference is replaced with a copy from its
        // own clone method.
        MusicInfo musicInfo = (MusicInfo) super.clone();
        if (this.trimAudioParams != null) {
            musicInfo.trimAudioParams = (TrimAudioParams) this.trimAudioParams.clone();
        }
        return musicInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MusicInfo)) {
            return false;
        }
        MusicInfo musicInfo = (MusicInfo) obj;
        // An object with a null musicId equals only itself, which the identity check above already
        // covers; otherwise the ids are compared, matching hashCode below.
        if (musicId == null) {
            return false;
        }
        return musicId.equals(musicInfo.musicId);
    }

    public int getDurationMs() {
        if (durationMs <= 0) {
            // Zero or negative means unknown, so the length is asked of AudioUtils for musicPath
            // and stored as an int; while the lookup yields zero or less, every call asks again.
            durationMs = (int) AudioUtils.getDuration(musicPath);
        }
        return durationMs;
    }

    public String getMusicTitle() {
        // With a null or empty title, the name becomes the localized original-sound string, then "
        // - ", then authorName; for example authorName Studio gives that string followed by " -
        // Studio".
        return TextUtils.isEmpty(title) ? ResourceUtils.getString(StringIds.media_sdk_sound_original_sound)+" - "+authorName : title;
    }

    public long getTrimStartTime() {
        if (trimAudioParams != null) {
            return trimAudioParams.getSelectionStart();
        }
        return 0;
    }

    /**
     * Returns the trimmed length when trim settings exist, otherwise the full track length, filled
     * in the same lazy way as getDurationMs.
     */
    public long getTrimTime() {
        if (trimAudioParams != null) {
            return trimAudioParams.getTrimDuration();
        }
        if (durationMs <= 0) {
            durationMs = (int) AudioUtils.getDuration(musicPath);
        }
        return durationMs;
    }

    @Override
    public int hashCode() {
        return musicId == null ? 0 : musicId.hashCode();
    }

    public boolean isMusicFileExists() {
        // Checks the path text first so that an empty path never reaches new File.
        return !TextUtils.isEmpty(musicPath) && new File(musicPath).exists();
    }

    @Override
    public String toString() {
        return "MusicInfo{" +
                "musicId='" + musicId + '\'' +
                ", type=" + type +
                ", source='" + source + '\'' +
                ", signer='" + signer + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                ", original=" + original +
                ", authorId='" + authorId + '\'' +
                ", authorName='" + authorName + '\'' +
                ", isFollowed=" + isFollowed +
                ", state=" + state +
                ", isPlaying=" + isPlaying +
                ", itemType=" + itemType +
                ", musicPath='" + musicPath + '\'' +
                ", isLocalMusic=" + isLocalMusic +
                ", songid=" + songid +
                ", albumId=" + albumId +
                ", loadCoverSuccessful=" + loadCoverSuccessful +
                ", trimAudioParams=" + trimAudioParams +
                ", abitrate=" + abitrate +
                ", volume=" + volume +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in MusicInfo(Parcel): adding, removing or
        // reordering a field in one place without the other shifts every later value. Booleans
        // travel as one byte, 1 or 0.
        dest.writeString(this.musicId);
        dest.writeInt(this.type);
        dest.writeString(this.source);
        dest.writeString(this.signer);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeString(this.url);
        dest.writeInt(this.duration);
        dest.writeByte(this.original ? (byte) 1 : (byte) 0);
        dest.writeString(this.authorId);
        dest.writeString(this.authorName);
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.state);
        dest.writeByte(this.isPlaying ? (byte) 1 : (byte) 0);
        dest.writeInt(this.itemType);
        dest.writeString(this.musicPath);
        dest.writeByte(this.isLocalMusic ? (byte) 1 : (byte) 0);
        dest.writeLong(this.songid);
        dest.writeLong(this.albumId);
        dest.writeByte(this.loadCoverSuccessful ? (byte) 1 : (byte) 0);
        // Written as a nested Parcelable and read back with its own class loader; a null value
        // comes back as null.
        dest.writeParcelable(this.trimAudioParams, flags);
        dest.writeInt(this.abitrate);
        dest.writeFloat(this.volume);
        dest.writeByte(this.volumeChanged ? (byte) 1 : (byte) 0);
        dest.writeInt(this.durationMs);
    }

    /**
     * hasPlay, isProtocol, protocolUrl and loading are not in the parcel, so a copy made this way
     * has them at false or null.
     */
    public MusicInfo(Parcel in) {
        this.musicId = in.readString();
        this.type = in.readInt();
        this.source = in.readString();
        this.signer = in.readString();
        this.title = in.readString();
        this.cover = in.readString();
        this.url = in.readString();
        this.duration = in.readInt();
        this.original = in.readByte() != 0;
        this.authorId = in.readString();
        this.authorName = in.readString();
        this.isFollowed = in.readByte() != 0;
        this.state = in.readInt();
        this.isPlaying = in.readByte() != 0;
        this.itemType = in.readInt();
        this.musicPath = in.readString();
        this.isLocalMusic = in.readByte() != 0;
        this.songid = in.readLong();
        this.albumId = in.readLong();
        this.loadCoverSuccessful = in.readByte() != 0;
        this.trimAudioParams = in.readParcelable(TrimAudioParams.class.getClassLoader());
        this.abitrate = in.readInt();
        this.volume = in.readFloat();
        this.volumeChanged = in.readByte() != 0;
        this.durationMs = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild single instances and sized arrays from a Parcel.
     */
    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel source) {
            return new MusicInfo(source);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };
}
