/*
 * Holds the album picker settings that a caller fills in through the public fields or the setters,
 * and checkParams repairs them in place. The durations are scaled from seconds to milliseconds.
 * Any out-of-range duration, count, video size or media type is reset to a default, with a log
 * line for all but the media type. Because the durations are multiplied on every run, checkParams
 * belongs once per object: a second call turns 3000 into 3000000, which fails the range test and
 * resets both durations. The Parcelable methods copy all twelve fields in one fixed order so the
 * object can pass between Android components.
 */
package com.dalveren.sz.mediasdk.config;

import android.os.Parcel;
import android.os.Parcelable;

import media.MediaTypeUtils;
import app.media4.MediaLog;

/**
 * 相册相关配置，用户入参
 */
public class SSZMediaAlbumConfig implements Parcelable {

    /**
     * 允许选择最大的个数，主要用于相册选择
     */
    public int maxCount = 6;

    /**
     * 允许选择的媒体类型
     */
    public int mediaType = MediaTypeUtils.getDefaultMediaType();

    /**
     * 当前支持选择的视频最小时长，单位为秒
     */
    public int minDuration = 3;

    /**
     * 当前支持选择的视频最大时长，单位为秒
     */
    public int maxDuration = 60;

    /**
     * 相册对应的路径名称
     */
    public String albumFolderName = "";

    /**
     * 用户可以选择的视频最大限制 默认不限制=0
     */
    public int videoMaxSize = 0;

    /**
     * 当前支持选择的单个视频是否支持裁剪
     */
    public boolean supportTrim;

    /**
     * 视频最小宽高比
     */
    public int videoMinAspectRatio;

    /**
     * 视频最大宽高比
     */
    public int videoMaxAspectRatio;

    /**
     * 相册空白的文案
     */
    public String albumEmptyMediaContent;

    /**
     * 相册空白的视频文案
     */
    public String albumEmptyVideoContent;

    /**
     * 相册空白的图片文案
     */
    public String albumEmptyPhotoContent;

    /**
     * Leaves the field defaults in place: 6 items, the default media type, 3 to 60 seconds in
     * seconds units, and a video size of 0.
     */
    public SSZMediaAlbumConfig() {
    }

    /**
     * 校验参数，并给赋予默认值
     */
    public void checkParams() {
        // Each check reads and repairs only its own fields, so the order does not change the
        // result; the duration step must still run exactly once because it rescales the stored
        // values.
        checkAndAdjustDuration();
        checkAndAdjustMaxCount();
        checkVideoSize();
        checkMediaType();
    }

    /**
     * 校验MediaType 参数
     */
    private void checkMediaType() {
        // 两个类型位都未设置时，恢复默认值
        if (!((mediaType & 1) != 0 || (mediaType & 2) != 0)) {
            // Only the bits with value 1 and 2 are tested, so 0 or 4 is replaced while 1, 2, 3 or
            // 6 is kept unchanged, extra bits included.
            mediaType = MediaTypeUtils.getDefaultMediaType();
        }
    }

    /**
     * 校验最大和最小的选择时长参数
     */
    private void checkAndAdjustDuration() {
        // 由秒转为毫秒
        setMinDuration(getMinDuration() * 1000);
        // From here on the fields hold milliseconds, so the defaults 3 and 60 become 3000 and
        // 60000 and the getters no longer return seconds.
        setMaxDuration(getMaxDuration() * 1000);

        // Accepted only when 1000 <= min < 600000, max <= 600000 and max > min; otherwise both are
        // reset together even if one was fine. For example 5 and 5 seconds give 5000 and 5000 and
        // fail max > min, and 10 and 700 seconds fail on 700000.
        if (minDuration < 1000 || minDuration >= 600000 || maxDuration > 600000 || maxDuration <= minDuration) {
            setMinDuration(3000);
            setMaxDuration(60000);
            // The message is built after the reset, so it always shows 3000 and 60000.
            MediaLog.log("media_sdk", "相册视频最小时长、最大时长参数有误，已调整为[" + minDuration + "," + maxDuration + "]");
        }
    }

    /**
     * 校验最大选择个数的合理性
     */
    private void checkAndAdjustMaxCount() {
        // Accepts 1 to 15 inclusive; 0 or 16 becomes 6.
        if (maxCount < 1 || maxCount > 15) {
            setMaxCount(6);
            MediaLog.log("media_sdk", "相册最大个数参数有误，已调整为" + maxCount);
        }
    }

    /**
     * 校验视频最大选择大小
     */
    private void checkVideoSize() {
        // Accepts 0 to 60 inclusive; a negative value or 61 becomes 0, which drops the limit
        // instead of clamping it to 60.
        if (videoMaxSize > 60 || videoMaxSize < 0) {
            setVideoMaxSize(0);
            MediaLog.log("media_sdk", "相册设置视频最大大小参数有误，当前调整为没控制视频大小");
        }
    }

    public String getAlbumEmptyMediaContent() {
        return albumEmptyMediaContent;
    }

    public String getAlbumEmptyPhotoContent() {
        return albumEmptyPhotoContent;
    }

    public String getAlbumEmptyVideoContent() {
        return albumEmptyVideoContent;
    }

    public String getAlbumFolderName() {
        return albumFolderName;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getVideoMaxAspectRatio() {
        return videoMaxAspectRatio;
    }

    public int getVideoMaxSize() {
        return videoMaxSize;
    }

    public int getVideoMinAspectRatio() {
        return videoMinAspectRatio;
    }

    public boolean isSupportTrim() {
        return supportTrim;
    }

    public void setAlbumEmptyMediaContent(String albumEmptyMediaContent) {
        this.albumEmptyMediaContent = albumEmptyMediaContent;
    }

    public void setAlbumEmptyPhotoContent(String albumEmptyPhotoContent) {
        this.albumEmptyPhotoContent = albumEmptyPhotoContent;
    }

    public void setAlbumEmptyVideoContent(String albumEmptyVideoContent) {
        this.albumEmptyVideoContent = albumEmptyVideoContent;
    }

    public void setAlbumFolderName(String albumFolderName) {
        this.albumFolderName = albumFolderName;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setSupportTrim(boolean supportTrim) {
        this.supportTrim = supportTrim;
    }

    public void setVideoMaxAspectRatio(int videoMaxAspectRatio) {
        this.videoMaxAspectRatio = videoMaxAspectRatio;
    }

    public void setVideoMaxSize(int videoMaxSize) {
        this.videoMaxSize = videoMaxSize;
    }

    public void setVideoMinAspectRatio(int videoMinAspectRatio) {
        this.videoMinAspectRatio = videoMinAspectRatio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor reads the same twelve values
        // in the same sequence, so adding or moving a field means changing both places.
        dest.writeInt(this.maxCount);
        dest.writeInt(this.mediaType);
        dest.writeInt(this.minDuration);
        dest.writeInt(this.maxDuration);
        dest.writeString(this.albumFolderName);
        dest.writeInt(this.videoMaxSize);
        // The flag goes out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.supportTrim ? 1 : 0));
        dest.writeInt(this.videoMinAspectRatio);
        dest.writeInt(this.videoMaxAspectRatio);
        dest.writeString(this.albumEmptyMediaContent);
        dest.writeString(this.albumEmptyVideoContent);
        dest.writeString(this.albumEmptyPhotoContent);
    }

    /**
     * Restores the fields exactly as written without calling checkParams, so the durations arrive
     * in whatever unit they held on the sending side.
     */
    public SSZMediaAlbumConfig(Parcel in) {
        this.maxCount = in.readInt();
        this.mediaType = in.readInt();
        this.minDuration = in.readInt();
        this.maxDuration = in.readInt();
        this.albumFolderName = in.readString();
        this.videoMaxSize = in.readInt();
        // Any nonzero byte reads back as true.
        this.supportTrim = in.readByte() != 0;
        this.videoMinAspectRatio = in.readInt();
        this.videoMaxAspectRatio = in.readInt();
        this.albumEmptyMediaContent = in.readString();
        this.albumEmptyVideoContent = in.readString();
        this.albumEmptyPhotoContent = in.readString();
    }

    /**
     * Android rebuilds instances from a Parcel through this creator; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<SSZMediaAlbumConfig> CREATOR = new Creator<SSZMediaAlbumConfig>() {
        @Override
        public SSZMediaAlbumConfig createFromParcel(Parcel source) {
            return new SSZMediaAlbumConfig(source);
        }

        @Override
        public SSZMediaAlbumConfig[] newArray(int size) {
            return new SSZMediaAlbumConfig[size];
        }
    };
}
