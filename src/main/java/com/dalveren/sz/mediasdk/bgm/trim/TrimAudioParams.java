/*
 * Holds the settings for one audio trim: the source path, id and hash key, whether to play once
 * the file is ready, the minimum trim length, the total duration, selection start, trim duration
 * and playback progress, and a fixed-or-free trim length with its size. Objects are made through
 * Builder, whose build passes all eleven values to the full constructor, or rebuilt from a Parcel.
 * The Parcel form holds only the four timing longs and the fixed-length flag, written and read in
 * the same order. Default Java serialization and clone carry every field.
 */
package com.dalveren.sz.mediasdk.bgm.trim;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class TrimAudioParams implements Parcelable, Serializable, Cloneable {
    public String filePath;
    public String musicId;
    /**
     * Set by BGMVoiceCutView from computeMd5 over musicPath for local tracks, and from musicId
     * otherwise.
     */
    public String mHashKey;
    // 如果音频文件已ready，是否立即开始播放。传入true表示立即播放；false表示不播放
    public boolean mInvokePlayFile;
    /**
     * In milliseconds; BGMVoiceCutView converts it from seconds before building.
     */
    public long mMinTrimLengthInMilliseconds;
    // 单位be ms
    public long mAudioDuration;
    // 单位be ms
    public long mTrimDuration;
    // 单位be ms
    public long mSelectionStart;
    // 单位be ms
    public long mAudioProgress;

    // 该值为true代表裁剪时长是定死的，不可以更改，否则用户可以自由选择
    public boolean mWhiteSegmentIsDetermined;
    /**
     * In milliseconds; setupTrim in BGMVoiceCutView passes Long.MAX_VALUE when there is no limit.
     */
    public long mWhiteSegmentLengthInMilliseconds;

    public static final Creator<TrimAudioParams> CREATOR = new Creator<TrimAudioParams>() {
        @Override
        public TrimAudioParams createFromParcel(Parcel in) {
            return new TrimAudioParams(in);
        }

        @Override
        public TrimAudioParams[] newArray(int size) {
            return new TrimAudioParams[size];
        }
    };

    /**
     * Reads exactly the five values that writeToParcel writes, in the same order. Every other
     * field keeps its Java default, so a parcelled copy has null path, id and hash,
     * mInvokePlayFile false, and zero minimum trim and white segment lengths.
     */
    public TrimAudioParams(Parcel in) {
        mAudioDuration = in.readLong();
        mTrimDuration = in.readLong();
        mSelectionStart = in.readLong();
        mAudioProgress = in.readLong();
        mWhiteSegmentIsDetermined = in.readByte() != 0;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Makes a shallow copy through Object.clone, which succeeds because the class implements
        // Cloneable; with only primitives and immutable Strings, the copy shares no mutable state.
        return super.clone();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; changing one without the other misreads
        // every later value.
        dest.writeLong(mAudioDuration);
        dest.writeLong(mTrimDuration);
        dest.writeLong(mSelectionStart);
        dest.writeLong(mAudioProgress);
        dest.writeByte((byte) (mWhiteSegmentIsDetermined ? 1 : 0));
    }

    /**
     * The fields are public and start at the defaults shown, with invokePlayFile true and
     * trimDuration Long.MIN_VALUE. build reads the current fields, so one builder can produce
     * several separate objects.
     */
    public static class Builder {
        public String filePath = null;
        public String musicId = null;
        public String hashKey = null;
        public boolean invokePlayFile = true;
        public long minTrimLength = 0L;

        // 单位为ms
        public long audioDuration = 0L;
        // 单位为ms
        public long trimDuration = Long.MIN_VALUE;
        // 单位为ms
        public long selectionStart = 0L;
        // 单位为ms
        public long audioProgress = 0L;

        // 该值为true代表裁剪时长是定死的，不可以更改，否则用户可以自由选择
        public boolean whiteSegmentDetermined = false;
        public long whiteSegmentLength = 0L;

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }
        public Builder setMusicId(String musicId) {
            this.musicId = musicId;
            return this;
        }
        public Builder setHashKey(String hashKey) {
            this.hashKey = hashKey;
            return this;
        }
        public Builder setInvokePlayFile(boolean invokePlayFile) {
            this.invokePlayFile = invokePlayFile;
            return this;
        }
        public Builder setMinTrimLength(long minTrimLength) {
            this.minTrimLength = minTrimLength;
            return this;
        }

        public Builder setAudioDuration(long audioDuration) {
            this.audioDuration = audioDuration;
            return this;
        }

        public Builder setTrimDuration(long trimDuration) {
            this.trimDuration = trimDuration;
            return this;
        }

        public Builder setSelectionStart(long selectionStart) {
            this.selectionStart = selectionStart;
            return this;
        }

        public Builder setAudioProgress(long audioProgress) {
            this.audioProgress = audioProgress;
            return this;
        }

        public Builder setWhiteSegmentDetermined(boolean whiteSegmentDetermined) {
            this.whiteSegmentDetermined = whiteSegmentDetermined;
            return this;
        }

        public Builder setWhiteSegmentLength(long whiteSegmentLength) {
            this.whiteSegmentLength = whiteSegmentLength;
            return this;
        }

        public TrimAudioParams build() {
            // The arguments are positional and six of them are long, so a swapped pair compiles
            // but mixes values; the order must match the eleven-argument constructor.
            TrimAudioParams trimAudioParams = new TrimAudioParams(this.audioDuration, this.trimDuration, this.selectionStart, this.audioProgress,
                    this.whiteSegmentDetermined, this.filePath, this.musicId,
                    this.invokePlayFile, this.minTrimLength, this.whiteSegmentLength, this.hashKey);
            return trimAudioParams;
        }
    }

    public String getFilePath() {
        return filePath;
    }
    public String getMusicId() {
        return musicId;
    }
    public boolean invokePlayFile() {
        return mInvokePlayFile;
    }
    public long getMinTrimLengthInMilliseconds() {
        return mMinTrimLengthInMilliseconds;
    }

    /**
     * The only setter; every other field can only be changed directly, since all fields are
     * public.
     */
    public void setmTrimDuration(long mTrimDuration) {
        this.mTrimDuration = mTrimDuration;
    }

    public long getAudioDuration() {
        return mAudioDuration;
    }

    public long getTrimDuration() {
        return mTrimDuration;
    }

    public long getSelectionStart() {
        return mSelectionStart;
    }

    public long getAudioProgress() {
        return mAudioProgress;
    }

    /**
     * Reads the same field as isWhiteSegmentDetermined.
     */
    public boolean isIsTrimDurationDeterministic() {
        return mWhiteSegmentIsDetermined;
    }

    public long getWhiteSegmentLengthInMilliseconds() {
        return mWhiteSegmentLengthInMilliseconds;
    }

    public String getHashKey() {
        return mHashKey;
    }

    public boolean isWhiteSegmentDetermined() {
        return mWhiteSegmentIsDetermined;
    }

    @Override
    public String toString() {
        // Some labels differ from the field names: needToTriggerAudioPlayIfFileIsReady shows
        // mInvokePlayFile, mIsTrimDurationDeterministic shows mWhiteSegmentIsDetermined, and
        // finiteTrimDurationAfterShootingVideo shows mWhiteSegmentLengthInMilliseconds.
        return "TrimAudioParams{" +
                "filePath='" + filePath + '\'' +
                ", musicId='" + musicId + '\'' +
                ", mHashKey='" + mHashKey + '\'' +
                ", needToTriggerAudioPlayIfFileIsReady=" + mInvokePlayFile +
                ", minTrimLengthInMilliseconds=" + mMinTrimLengthInMilliseconds +
                ", mAudioDuration=" + mAudioDuration +
                ", mTrimDuration=" + mTrimDuration +
                ", mSelectionStart=" + mSelectionStart +
                ", mAudioProgress=" + mAudioProgress +
                ", mIsTrimDurationDeterministic=" + mWhiteSegmentIsDetermined +
                ", finiteTrimDurationAfterShootingVideo=" + mWhiteSegmentLengthInMilliseconds +
                '}';
    }

    /**
     * Used by Builder.build; it stores each argument without checks, so a Long.MIN_VALUE or
     * negative duration passes through unchanged.
     */
    public TrimAudioParams(long audioDuration, long trimDuration, long selectionStart, long AudioProgress,
                         boolean bIsTrimDurationDeterministic, String filePath, String musicId,
                         boolean needToTriggerAudioPlayIfFileIsReady,long minTrimLengthInMilliseconds,
                           long FiniteTrimDurationAfterShootingVideo, String hashKey) {
        this.filePath = filePath;
        this.musicId = musicId;
        this.mInvokePlayFile = needToTriggerAudioPlayIfFileIsReady;
        this.mMinTrimLengthInMilliseconds = minTrimLengthInMilliseconds;
        this.mAudioDuration = audioDuration;
        this.mTrimDuration = trimDuration;
        this.mSelectionStart = selectionStart;
        this.mAudioProgress = AudioProgress;
        this.mWhiteSegmentIsDetermined = bIsTrimDurationDeterministic;
        this.mHashKey = hashKey;
        this.mWhiteSegmentLengthInMilliseconds = FiniteTrimDurationAfterShootingVideo;
    }
}
