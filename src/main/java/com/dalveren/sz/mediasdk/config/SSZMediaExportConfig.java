/*
 * Holds the export settings for pictures and video: widths, quality, frame rate, bit rates, key
 * frame interval and a bitrate factor. There is no check method; the only correction is the clamp
 * in setBitrateFactor. The object can travel both as a Parcel and through Java serialization, and
 * the two differ. processType is transient, so serialization skips it and it comes back as 0,
 * while the Parcel methods include it.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 导出配置
 */
public class SSZMediaExportConfig implements Parcelable, Serializable {

    /**
     * 处理类型
     */
    public transient int processType = 0;

    /**
     * 图片质量
     */
    public int pictureQuality = 0;

    /**
     * 视频导出的最大宽度
     */
    public int videoMaxWidth;

    /**
     * 视频帧率
     */
    public int videoFPS;

    /**
     * 视频码率
     */
    public int videoBitrate;

    /**
     * 视频业务类型
     */
    public int videoBiz = 0;

    /**
     * 视频最大关键帧间隔
     */
    public int videoMaxKeyFrameInterval = 0;

    /**
     * 音频码率
     */
    public int audioBitrate = 0;

    /**
     * 音频采样码率
     */
    public int audioSampleBitrate = 0;

    /**
     * 视频码率因子，范围在0.5 ~ 2.5,默认为1.5
     */
    public float bitrateFactor = 1.5f;

    /**
     * 图片最大宽度
     */
    public int pictureMaxWidth;

    /**
     * Leaves the defaults: bitrateFactor 1.5 and every int field 0, whether set by an initializer
     * or left unset.
     */
    public SSZMediaExportConfig() {

    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public int getAudioSampleBitrate() {
        return audioSampleBitrate;
    }

    public float getBitrateFactor() {
        return bitrateFactor;
    }

    public int getPictureMaxWidth() {
        return pictureMaxWidth;
    }

    public int getPictureQuality() {
        return pictureQuality;
    }

    public int getProcessType() {
        return processType;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getVideoBiz() {
        return videoBiz;
    }

    public int getVideoFPS() {
        return videoFPS;
    }

    public int getVideoMaxKeyFrameInterval() {
        return videoMaxKeyFrameInterval;
    }

    public int getVideoMaxWidth() {
        return videoMaxWidth;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setAudioSampleBitrate(int audioSampleBitrate) {
        this.audioSampleBitrate = audioSampleBitrate;
    }

    public void setBitrateFactor(float bitrateFactor) {
        // Clamps into 0.5 to 2.5, so 0.3 is stored as 0.5, 3.0 as 2.5 and 1.2 unchanged. The
        // public field and the Parcel constructor assign without this clamp, and NaN fails both
        // tests and is stored as is.
        if (bitrateFactor < 0.5f) {
            bitrateFactor = 0.5f;
        } else if (bitrateFactor > 2.5f) {
            bitrateFactor = 2.5f;
        }
        this.bitrateFactor = bitrateFactor;
    }

    public void setPictureMaxWidth(int pictureMaxWidth) {
        this.pictureMaxWidth = pictureMaxWidth;
    }

    public void setPictureQuality(int pictureQuality) {
        this.pictureQuality = pictureQuality;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setVideoBiz(int videoBiz) {
        this.videoBiz = videoBiz;
    }

    public void setVideoFPS(int videoFPS) {
        this.videoFPS = videoFPS;
    }

    public void setVideoMaxKeyFrameInterval(int videoMaxKeyFrameInterval) {
        this.videoMaxKeyFrameInterval = videoMaxKeyFrameInterval;
    }

    public void setVideoMaxWidth(int videoMaxWidth) {
        this.videoMaxWidth = videoMaxWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format and puts pictureMaxWidth second rather than in
        // declaration order; the Parcel constructor must read the same eleven values in the same
        // sequence.
        dest.writeInt(this.processType);
        dest.writeInt(this.pictureMaxWidth);
        dest.writeInt(this.pictureQuality);
        dest.writeInt(this.videoMaxWidth);
        dest.writeInt(this.videoFPS);
        dest.writeInt(this.videoBitrate);
        dest.writeInt(this.videoBiz);
        dest.writeInt(this.videoMaxKeyFrameInterval);
        dest.writeInt(this.audioBitrate);
        dest.writeInt(this.audioSampleBitrate);
        dest.writeFloat(this.bitrateFactor);
    }

    /**
     * Assigns each value directly, so a bitrateFactor outside 0.5 to 2.5 in the Parcel is kept as
     * is.
     */
    public SSZMediaExportConfig(Parcel in) {
        this.processType = in.readInt();
        this.pictureMaxWidth = in.readInt();
        this.pictureQuality = in.readInt();
        this.videoMaxWidth = in.readInt();
        this.videoFPS = in.readInt();
        this.videoBitrate = in.readInt();
        this.videoBiz = in.readInt();
        this.videoMaxKeyFrameInterval = in.readInt();
        this.audioBitrate = in.readInt();
        this.audioSampleBitrate = in.readInt();
        this.bitrateFactor = in.readFloat();
    }

    /**
     * Android rebuilds instances from a Parcel through this creator; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<SSZMediaExportConfig> CREATOR = new Creator<SSZMediaExportConfig>() {
        @Override
        public SSZMediaExportConfig createFromParcel(Parcel source) {
            return new SSZMediaExportConfig(source);
        }

        @Override
        public SSZMediaExportConfig[] newArray(int size) {
            return new SSZMediaExportConfig[size];
        }
    };
}
