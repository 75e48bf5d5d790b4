/*
 * Holds photo and video compression settings as two alternative Platform configurations, plus a
 * flag that picks between them. getAndroid returns android_spectrum when android_is_use_spectrum
 * is true and android otherwise, so callers should read the active configuration through it rather
 * than through the field. Each Platform carries scalar limits, a list of CompressItem entries and
 * a list of VideoCompressItem entries. Every class here can travel through Java serialization or
 * an Android Parcel. Each Parcel constructor reads fields in exactly the order its writeToParcel
 * writes them, so the two must always change together.
 */
package com.dalveren.sz.mediasdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class SSZMediaCompressParam implements Serializable, Parcelable {

    /**
     * Configuration returned by getAndroid when the spectrum flag is false; stays null until set,
     * or when a null was parceled.
     */
    public Platform android;

    /**
     * Configuration returned by getAndroid when android_is_use_spectrum is true.
     */
    public Platform android_spectrum;

    /**
     * False by default, so getAndroid exposes the android field unless this is set.
     */
    public boolean android_is_use_spectrum;

    public boolean isAndroid_is_use_spectrum() {
        return android_is_use_spectrum;
    }

    public void setAndroid_is_use_spectrum(boolean android_is_use_spectrum) {
        this.android_is_use_spectrum = android_is_use_spectrum;
    }

    public void setAndroid_spectrum(Platform android_spectrum) {
        this.android_spectrum = android_spectrum;
    }

    /**
     * Returns the selected configuration without falling back to the other one. For example, with
     * the flag true, android set and android_spectrum null, the result is null.
     */
    public Platform getAndroid() {
        if (android_is_use_spectrum) {
            return android_spectrum;
        }
        return android;
    }

    public void setAndroid(Platform android) {
        this.android = android;
    }

    /**
     * One complete set of limits. The int fields stay 0 unless set, except the two story values,
     * which start at 90 and 1080.
     */
    public static class Platform implements Serializable, Parcelable {

        public int pictureMaxWidth;

        public int pictureQuality;

        public int maxWidth;

        public int minWidth;

        public int maxSizeInKB;

        public int defaultCompressQuality;

        public int minCompressQuality;

        public int maxVideoWidth;

        /**
         * Photo compression steps; null until set or parceled, which getList hides from callers.
         */
        public ArrayList<CompressItem> list;

        /**
         * Video compression steps; null until set or parceled, which getVideoList hides from
         * callers.
         */
        public ArrayList<VideoCompressItem> videoList;


        /**
         * These defaults apply only to objects built with the no-argument constructor. The Parcel
         * constructor overwrites both with the parceled values.
         */
        public int pictureQualityForStory = 90;
        public int pictureMaxWidthForStory = 1080;

        public void setPictureMaxWidthForStory(int pictureMaxWidthForStory) {
            this.pictureMaxWidthForStory = pictureMaxWidthForStory;
        }

        public int getPictureMaxWidthForStory() {
            return pictureMaxWidthForStory;
        }

        public void setPictureQualityForStory(int pictureQualityForStory) {
            this.pictureQualityForStory = pictureQualityForStory;
        }

        public int getPictureQualityForStory() {
            return pictureQualityForStory;
        }

        public int getPictureMaxWidth() {
            return pictureMaxWidth;
        }

        public void setPictureMaxWidth(int pictureMaxWidth) {
            this.pictureMaxWidth = pictureMaxWidth;
        }

        public int getPictureQuality() {
            return pictureQuality;
        }

        public void setPictureQuality(int pictureQuality) {
            this.pictureQuality = pictureQuality;
        }

        public int getMaxWidth() {
            return maxWidth;
        }

        public void setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
        }

        public int getMinWidth() {
            return minWidth;
        }

        public void setMinWidth(int minWidth) {
            this.minWidth = minWidth;
        }

        /**
         * Must exist alongside the Parcel constructor, because declaring that one removes Java's
         * implicit default constructor.
         */
        public Platform(){};

        public int getMaxSizeInKB() {
            return maxSizeInKB;
        }

        public void setMaxSizeInKB(int maxSizeInKB) {
            this.maxSizeInKB = maxSizeInKB;
        }

        public int getDefaultCompressQuality() {
            return defaultCompressQuality;
        }

        public void setDefaultCompressQuality(int defaultCompressQuality) {
            this.defaultCompressQuality = defaultCompressQuality;
        }

        public int getMinCompressQuality() {
            return minCompressQuality;
        }

        public void setMinCompressQuality(int minCompressQuality) {
            this.minCompressQuality = minCompressQuality;
        }

        /**
         * Never returns null. With list unset it returns a new empty list that is not stored, so
         * adding to that returned list leaves this Platform unchanged; use setList to attach a
         * list.
         */
        public ArrayList<CompressItem> getList() {
            if (list == null) {
                return new ArrayList<>();
            }
            return list;
        }

        public void setList(ArrayList<CompressItem> list) {
            this.list = list;
        }

        public int getMaxVideoWidth() {
            return maxVideoWidth;
        }

        public void setMaxVideoWidth(int maxVideoWidth) {
            this.maxVideoWidth = maxVideoWidth;
        }

        /**
         * Never returns null. If videoList is unset, the new empty list returned is not stored, so
         * changes to it are lost; use setVideoList to attach a list.
         */
        public ArrayList<VideoCompressItem> getVideoList() {
            if (videoList == null) {
                return new ArrayList<>();
            }
            return videoList;
        }

        public void setVideoList(ArrayList<VideoCompressItem> videoList) {
            this.videoList = videoList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the eight ints, then the photo list, the video list and the two story ints. A
         * null list written by writeTypedList comes back as null from createTypedArrayList.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pictureMaxWidth);
            dest.writeInt(this.pictureQuality);
            dest.writeInt(this.maxWidth);
            dest.writeInt(this.minWidth);
            dest.writeInt(this.maxSizeInKB);
            dest.writeInt(this.defaultCompressQuality);
            dest.writeInt(this.minCompressQuality);
            dest.writeInt(this.maxVideoWidth);
            dest.writeTypedList(this.list);
            dest.writeTypedList(this.videoList);
            dest.writeInt(this.pictureQualityForStory);
            dest.writeInt(this.pictureMaxWidthForStory);
        }

        /**
         * Mirrors writeToParcel step by step. Inserting a field into only one of the two methods
         * shifts every later read onto the wrong value.
         */
        public Platform(Parcel in) {
            this.pictureMaxWidth = in.readInt();
            this.pictureQuality = in.readInt();
            this.maxWidth = in.readInt();
            this.minWidth = in.readInt();
            this.maxSizeInKB = in.readInt();
            this.defaultCompressQuality = in.readInt();
            this.minCompressQuality = in.readInt();
            this.maxVideoWidth = in.readInt();
            this.list = in.createTypedArrayList(CompressItem.CREATOR);
            this.videoList = in.createTypedArrayList(VideoCompressItem.CREATOR);
            this.pictureQualityForStory = in.readInt();
            this.pictureMaxWidthForStory = in.readInt();
        }

        /**
         * Lets readParcelable and createTypedArrayList rebuild Platform instances; the outer class
         * reads both configurations through it.
         */
        public static final Creator<Platform> CREATOR = new Creator<Platform>() {
            @Override
            public Platform createFromParcel(Parcel source) {
                return new Platform(source);
            }

            @Override
            public Platform[] newArray(int size) {
                return new Platform[size];
            }
        };
    }

    /**
     * 图片压缩子项
     */
    public static class CompressItem implements Serializable, Parcelable {

        /**
         * One photo step. Its three ints are parceled in the order size, quality, width, and read
         * back in that same order.
         */
        public int sizeInKB;

        public int compressQuality;

        public int width;

        public int getSizeInKB() {
            return sizeInKB;
        }

        public void setSizeInKB(int sizeInKB) {
            this.sizeInKB = sizeInKB;
        }

        public int getCompressQuality() {
            return compressQuality;
        }

        public void setCompressQuality(int compressQuality) {
            this.compressQuality = compressQuality;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Needed because declaring the Parcel constructor removes the implicit default
         * constructor.
         */
        public CompressItem(){}


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.sizeInKB);
            dest.writeInt(this.compressQuality);
            dest.writeInt(this.width);
        }

        /**
         * Reads the three ints in the order writeToParcel wrote them.
         */
        public CompressItem(Parcel in) {
            this.sizeInKB = in.readInt();
            this.compressQuality = in.readInt();
            this.width = in.readInt();
        }

        /**
         * Used by Platform when it rebuilds its list with createTypedArrayList.
         */
        public static final Creator<CompressItem> CREATOR = new Creator<CompressItem>() {
            @Override
            public CompressItem createFromParcel(Parcel source) {
                return new CompressItem(source);
            }

            @Override
            public CompressItem[] newArray(int size) {
                return new CompressItem[size];
            }
        };
    }

    /**
     * 视频压缩子项
     */
    public static class VideoCompressItem implements Serializable, Parcelable {

        /**
         * One video step; duration is parceled before bitrate, and both are read back in that
         * order.
         */
        public int duration;

        public int bitrate;


        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getBitrate() {
            return bitrate;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        /**
         * Needed because declaring the Parcel constructor removes the implicit default
         * constructor.
         */
        public VideoCompressItem(){}

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.duration);
            dest.writeInt(this.bitrate);
        }

        public VideoCompressItem(Parcel in) {
            this.duration = in.readInt();
            this.bitrate = in.readInt();
        }

        /**
         * Used by Platform when it rebuilds videoList with createTypedArrayList.
         */
        public static final Creator<VideoCompressItem> CREATOR = new Creator<VideoCompressItem>() {
            @Override
            public VideoCompressItem createFromParcel(Parcel source) {
                return new VideoCompressItem(source);
            }

            @Override
            public VideoCompressItem[] newArray(int size) {
                return new VideoCompressItem[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before each Platform, so the reader needs a class
        // loader that can find Platform. A null configuration is written as a null marker and
        // comes back null.
        dest.writeParcelable(this.android, flags);
        dest.writeParcelable(this.android_spectrum, flags);
        // Stores the boolean as the int 1 or 0.
        dest.writeInt(this.android_is_use_spectrum ? 1 : 0);
    }

    public SSZMediaCompressParam() {
    }

    /**
     * Reads the two configurations and the flag in write order, loading Platform through its own
     * class loader.
     */
    public SSZMediaCompressParam(Parcel in) {
        this.android = in.readParcelable(Platform.class.getClassLoader());
        this.android_spectrum = in.readParcelable(Platform.class.getClassLoader());
        // Any value other than 1 reads as false.
        this.android_is_use_spectrum = in.readInt() == 1;
    }

    public static final Creator<SSZMediaCompressParam> CREATOR = new Creator<SSZMediaCompressParam>() {
        @Override
        public SSZMediaCompressParam createFromParcel(Parcel source) {
            return new SSZMediaCompressParam(source);
        }

        @Override
        public SSZMediaCompressParam[] newArray(int size) {
            return new SSZMediaCompressParam[size];
        }
    };
}
