/*
 * Holds the state of one trim session, namely the source path and size, trim time limits,
 * normalized slider values, scroll state, chosen times, ranges, texts, a mute flag and an optional
 * crop rectangle, so it can be handed between components. The fields are public and also reached
 * through plain getters and setters, of which getVideoPath and getButtonContent return an empty
 * string in place of null. The Parcel constructor and writeToParcel must list the fields in the
 * same order with matching types, because parcel data carries no field names.
 */
package com.dalveren.sz.mediasdk.trim.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Carried by both Parcel and Java serialization, and the two hold the same fields:
 * visualCropRect is written to the parcel as a Serializable.
 */
public class TrimVideoParams implements Parcelable, Serializable {


    public String videoPath;
    public int width;
    public int height;

    public long trimMinTime;
    public long trimMaxTime;
    public double normalizedLineValue = 0;//[0-1]
    public double normalizedMinValue = 0;//[0-1]
    public double normalizedMaxValue = 1;//[0-1]
    public float scrollX;

    public long leftRange;
    public long rightRange;

    public long chooseLeftTime;
    public long chooseRightTime;

    public String buttonContent;
    public int scrollPosition;
    public int offset;

    public int leftResId;
    public String title;

    public boolean mute;

    /**
     * Null when no crop is set; writeSerializable accepts null and readSerializable returns null
     * for it, so the round trip keeps it null.
     */
    @Nullable
    public SerializableRect visualCropRect;

    /**
     * Leaves every field at its Java default (0, false or null) except normalizedMaxValue, which
     * starts at 1.
     */
    public TrimVideoParams() {
    }

    /**
     * Reads in exactly writeToParcel's order. A new field needs its read and its write at the same
     * position, or every later value shifts into the wrong field.
     */
    public TrimVideoParams(Parcel in) {
        videoPath = in.readString();

        width = in.readInt();
        height = in.readInt();

        trimMinTime = in.readLong();
        trimMaxTime = in.readLong();
        normalizedLineValue = in.readDouble();
        normalizedMinValue = in.readDouble();
        normalizedMaxValue = in.readDouble();
        scrollX = in.readFloat();

        leftRange = in.readLong();
        rightRange = in.readLong();

        chooseLeftTime = in.readLong();
        chooseRightTime = in.readLong();

        buttonContent = in.readString();
        scrollPosition = in.readInt();

        offset = in.readInt();

        // Any non-zero byte reads back as true, matching the 1 or 0 written for the flag.
        mute = in.readByte() != 0;

        leftResId = in.readInt();

        // visualCropRect is read last, after title.
        title = in.readString();
        visualCropRect = (SerializableRect) in.readSerializable();
    }

    /**
     * Parcelable needs this public static field named CREATOR; being static, it is not part of
     * Java serialization.
     */
    public static final Creator<TrimVideoParams> CREATOR = new Creator<TrimVideoParams>() {
        @Override
        public TrimVideoParams createFromParcel(Parcel in) {
            return new TrimVideoParams(in);
        }

        @Override
        public TrimVideoParams[] newArray(int size) {
            return new TrimVideoParams[size];
        }
    };

    public String getButtonContent() {
        return buttonContent == null ? "" : buttonContent;
    }

    public long getChooseLeftTime() {
        return chooseLeftTime;
    }

    public long getChooseRightTime() {
        return chooseRightTime;
    }

    public int getHeight() {
        return height;
    }

    public long getLeftRange() {
        return leftRange;
    }

    public int getLeftResId() {
        return leftResId;
    }

    public double getNormalizedLineValue() {
        return normalizedLineValue;
    }

    public double getNormalizedMaxValue() {
        return normalizedMaxValue;
    }

    public double getNormalizedMinValue() {
        return normalizedMinValue;
    }

    public int getOffset() {
        return offset;
    }

    public long getRightRange() {
        return rightRange;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public float getScrollX() {
        return scrollX;
    }

    /**
     * Unlike getVideoPath and getButtonContent, this returns null when the title is unset.
     */
    public String getTitle() {
        return title;
    }

    public long getTrimMaxTime() {
        return trimMaxTime;
    }

    public long getTrimMinTime() {
        return trimMinTime;
    }

    public String getVideoPath() {
        return videoPath == null ? "" : videoPath;
    }

    @Nullable
    public SerializableRect getVisualCropRect() {
        return visualCropRect;
    }

    public int getWidth() {
        return width;
    }

    public boolean isMute() {
        return this.mute;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }

    public void setChooseLeftTime(long chooseLeftTime) {
        this.chooseLeftTime = chooseLeftTime;
    }

    public void setChooseRightTime(long chooseRightTime) {
        this.chooseRightTime = chooseRightTime;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLeftRange(long leftRange) {
        this.leftRange = leftRange;
    }

    public void setLeftResId(int leftResId) {
        this.leftResId = leftResId;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setNormalizedLineValue(double normalizedLineValue) {
        this.normalizedLineValue = normalizedLineValue;
    }

    public void setNormalizedMaxValue(double normalizedMaxValue) {
        this.normalizedMaxValue = normalizedMaxValue;
    }

    public void setNormalizedMinValue(double normalizedMinValue) {
        this.normalizedMinValue = normalizedMinValue;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRightRange(long rightRange) {
        this.rightRange = rightRange;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public void setScrollX(float scrollX) {
        this.scrollX = scrollX;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrimMaxTime(long trimMaxTime) {
        this.trimMaxTime = trimMaxTime;
    }

    public void setTrimMinTime(long trimMinTime) {
        this.trimMinTime = trimMinTime;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVisualCropRect(@Nullable SerializableRect visualCropRect) {
        this.visualCropRect = visualCropRect;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so a null path survives the parcel,
        // while getVideoPath still reports it as empty.
        dest.writeString(videoPath);

        dest.writeInt(width);
        dest.writeInt(height);

        dest.writeLong(trimMinTime);
        dest.writeLong(trimMaxTime);
        dest.writeDouble(normalizedLineValue);
        dest.writeDouble(normalizedMinValue);
        dest.writeDouble(normalizedMaxValue);
        dest.writeFloat(scrollX);

        dest.writeLong(leftRange);
        dest.writeLong(rightRange);

        dest.writeLong(chooseLeftTime);
        dest.writeLong(chooseRightTime);

        dest.writeString(buttonContent);
        dest.writeInt(scrollPosition);

        dest.writeInt(offset);

        dest.writeByte((byte) (mute ? 1 : 0));


        dest.writeInt(leftResId);

        dest.writeString(title);
        dest.writeSerializable(visualCropRect);
    }
}
