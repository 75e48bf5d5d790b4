/*
 * Describes one output file of a media job. It covers source index, video flag, original and
 * compressed URIs, and for videos cover URIs, size, bitrate, fps and audio track data, plus
 * compressConsuming. It moves through Java serialization or an Android Parcel, and writeToParcel
 * and the Parcel constructor share one field order.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SSZMediaResultFile implements Serializable, Parcelable {
    public int sourceIndex;
    public boolean isVideo;
    public String originalUri;
    public String videoCoverOriginalUri;
    public long videoDuration;
    public String compressedUri;
    public String compressedVideoCoverUri;
    public boolean hasEdit;

    public int outputVideoWidth;
    public int outputVideoHeight;
    public int videoBitrate;
    public int videoFps;
    public String originalVideoAudioPath;
    public int originalVideoAudioBitRate;
    public long originalVideoAudioDuration;
    public long compressConsuming;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sourceIndex);
        // Booleans travel as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.originalUri);
        dest.writeString(this.videoCoverOriginalUri);
        dest.writeLong(this.videoDuration);
        dest.writeString(this.compressedUri);
        dest.writeString(this.compressedVideoCoverUri);
        dest.writeByte(this.hasEdit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.outputVideoWidth);
        dest.writeInt(this.outputVideoHeight);
        dest.writeInt(this.videoBitrate);
        dest.writeInt(this.videoFps);
        // A null audio path or URI string is written as a null marker and read back as null.
        dest.writeString(this.originalVideoAudioPath);
        dest.writeInt(this.originalVideoAudioBitRate);
        dest.writeLong(this.originalVideoAudioDuration);
        dest.writeLong(this.compressConsuming);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit default constructor.
     */
    public SSZMediaResultFile() {
    }

    /**
     * Reads sixteen values in the order writeToParcel writes them. Adding a field to only one side
     * misaligns every later read, for example reading a long where an int was written.
     */
    public SSZMediaResultFile(Parcel in) {
        this.sourceIndex = in.readInt();
        this.isVideo = in.readByte() != 0;
        this.originalUri = in.readString();
        this.videoCoverOriginalUri = in.readString();
        this.videoDuration = in.readLong();
        this.compressedUri = in.readString();
        this.compressedVideoCoverUri = in.readString();
        this.hasEdit = in.readByte() != 0;
        this.outputVideoWidth = in.readInt();
        this.outputVideoHeight = in.readInt();
        this.videoBitrate = in.readInt();
        this.videoFps = in.readInt();
        this.originalVideoAudioPath = in.readString();
        this.originalVideoAudioBitRate = in.readInt();
        this.originalVideoAudioDuration = in.readLong();
        this.compressConsuming = in.readLong();
    }

    /**
     * Lets Parcel readers rebuild a result file from the data written by writeToParcel.
     */
    public static final Creator<SSZMediaResultFile> CREATOR = new Creator<SSZMediaResultFile>() {
        @Override
        public SSZMediaResultFile createFromParcel(Parcel source) {
            return new SSZMediaResultFile(source);
        }

        @Override
        public SSZMediaResultFile[] newArray(int size) {
            return new SSZMediaResultFile[size];
        }
    };
}
