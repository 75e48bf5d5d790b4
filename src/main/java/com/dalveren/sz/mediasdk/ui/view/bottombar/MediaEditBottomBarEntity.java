/*
 * Holds the state of one media item as it moves through editing: source and compressed paths,
 * durations and trim limits, trim, magic effect, render layer, music, volume and video size.
 * hasUIEdit, hasLibraryTrim, autoTrim and hasSticker read this state and are combined by
 * hasCompressEdit. getToolsUsed turns the same state into a JSON list of numeric tool codes, and
 * beforeCompress fills musicType just before compression. The object crosses component boundaries
 * as a Parcel, so writeToParcel and the Parcel constructor must keep the same fields in the same
 * order with the same types. id, compressCoverPath, editFlag, templatePredefinedTime and
 * mediaMetaParams are not in the parcel, so a copy rebuilt from it holds their default values.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.config.SSZMediaMusicConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

import java.io.Serializable;

import com.google.gson.JsonArray;

import app.media4.HashUtils;

import compress.UsageTracker;

import app.media.ui.MediaClipInfo;

public class MediaEditBottomBarEntity implements Parcelable, Serializable {

    public int id;

    public String coverPath;

    public String path;

    public String compressPath;

    public String compressCoverPath;

    public String pictureType;

    public long duration;

    public long videoMinDuration;
    public long videoMaxDuration;

    public boolean mediaScalable;

    /**
     * Starts at DEFAULT_MUTE_STATE (false). A muted item counts as a UI edit and adds tool code 1
     * in getToolsUsed.
     */
    public boolean mute = DEFAULT_MUTE_STATE;

    /**
     * Starts as an empty string rather than null. beforeCompress looks up the music config by this
     * value.
     */
    public String jobId = "";

    public int position;

    public boolean processResult;

    /**
     * defaultStartTime is returned only when no trimmer entity is set. A defaultEndTime above zero
     * is one of the two conditions of autoTrim.
     */
    public long defaultStartTime;
    public long defaultEndTime;

    /**
     * Starts at ADAPTER_TYPE_REPLACE. The setter takes any int, and ADAPTER_TYPE_SOURCE is the
     * only other constant declared here.
     */
    public int adapterType = ADAPTER_TYPE_REPLACE;

    public long tempDuration;

    public SSZMediaMagicEffectEntity magicEffectEntity;

    public SSZTrimmerEntity trimmerEntity;

    public int videoWidth;
    public int videoHeight;
    public int videoBitrate;
    public int videoFps;
    public int outputVideoHeight;
    public int outputVideoWidth;

    public int editFlag;

    public MediaRenderEntity mediaRenderEntity;

    public MusicInfo musicInfo;

    public long templatePredefinedTime;

    /**
     * Starts at 1 and is carried through the parcel as a float.
     */
    public float volume = 1;

    public String originalVideoAudioPath;

    public boolean canSetOriginalVolume = true;
    public MediaClipInfo mediaMetaParams;
    /**
     * Assigned by beforeCompress, either from musicInfo.type or as 3, unless set directly.
     */
    public int musicType;

    public boolean volumeChanged;

    public int sourceFromType;

    public static final String KEY = "EditBottomBarEntity";

    public static final boolean DEFAULT_MUTE_STATE = false;

    public static final int ADAPTER_TYPE_REPLACE = 0;

    public static final int ADAPTER_TYPE_SOURCE = 1;

    /**
     * Used for new items; all fields keep their declared initial values.
     */
    public MediaEditBottomBarEntity() {
    }

    public void setVolumeChanged(boolean volumeChanged) {
        this.volumeChanged = volumeChanged;
    }

    public void setCanSetOriginalVolume(boolean canSetOriginalVolume) {
        this.canSetOriginalVolume = canSetOriginalVolume;
    }

    public boolean isCanSetOriginalVolume() {
        return canSetOriginalVolume;
    }


    public boolean isVolumeChanged() {
        return volumeChanged;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public int getAdapterType() {
        return adapterType;
    }

    /**
     * Returns an empty string instead of null. getPath does the same, but the compress path
     * getters return the raw field, which can be null.
     */
    public String getCoverPath() {
        if (coverPath == null)
            return "";

        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getPath() {
        if (path == null)
            return "";

        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressCoverPath() {
        return compressCoverPath;
    }

    public void setCompressCoverPath(String compressCoverPath) {
        this.compressCoverPath = compressCoverPath;
    }

    /**
     * When the type is null or empty, this getter writes "image/jpeg" into the field. A later
     * writeToParcel therefore carries "image/jpeg" instead of null.
     */
    public String getPictureType() {
        if (TextUtils.isEmpty(pictureType)) {
            pictureType = "image/jpeg";
        }
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The field keeps the full long, but the int it returns is a narrowing cast. For example,
     * 3000000000 comes back as -1294967296.
     */
    public int setDuration(long duration) {
        this.duration = duration;
        return (int) duration;
    }

    public long getVideoMinDuration() {
        return videoMinDuration;
    }

    public void setVideoMinDuration(long videoMinDuration) {
        this.videoMinDuration = videoMinDuration;
    }

    public long getVideoMaxDuration() {
        return videoMaxDuration;
    }

    public void setVideoMaxDuration(long videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public boolean isMediaScalable() {
        return mediaScalable;
    }

    public void setMediaScalable(boolean mediaScalable) {
        this.mediaScalable = mediaScalable;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isProcessResult() {
        return processResult;
    }

    public void setProcessResult(boolean processResult) {
        this.processResult = processResult;
    }

    /**
     * A trimmer entity's start time takes precedence over the stored default. getDefaultEndTime
     * has no such override and always returns the stored field.
     */
    public long getDefaultStartTime() {
        SSZTrimmerEntity trimmerEntity = getTrimmerEntity();
        if (trimmerEntity != null) {
            return trimmerEntity.getStartTime();
        }
        return defaultStartTime;
    }

    public void setDefaultStartTime(long defaultStartTime) {
        this.defaultStartTime = defaultStartTime;
    }

    public long getDefaultEndTime() {
        return defaultEndTime;
    }

    public void setDefaultEndTime(long defaultEndTime) {
        this.defaultEndTime = defaultEndTime;
    }

    public long getTempDuration() {
        return tempDuration;
    }

    public void setTempDuration(long tempDuration) {
        this.tempDuration = tempDuration;
    }

    public SSZMediaMagicEffectEntity getMagicEffectEntity() {
        return magicEffectEntity;
    }

    public void setMagicEffectEntity(SSZMediaMagicEffectEntity magicEffectEntity) {
        this.magicEffectEntity = magicEffectEntity;
    }

    /**
     * Builds a new tracker on every call, filled only with the magic effect path when an effect
     * entity is present. It returns null whenever the tracker reports no params, so callers must
     * check for null.
     */
    public UsageTracker getCompressVideoParams() {
        UsageTracker compressVideoParams = new UsageTracker();
        if (magicEffectEntity != null) {
            compressVideoParams.setMagicPath(magicEffectEntity.getMagicPath());
        }

        return compressVideoParams.hasParams() ? compressVideoParams : null;
    }

    public SSZTrimmerEntity getTrimmerEntity() {
        return trimmerEntity;
    }

    public void setTrimmerEntity(SSZTrimmerEntity trimmerEntity) {
        this.trimmerEntity = trimmerEntity;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * Returns the value it was given. setVideoHeight does the same.
     */
    public int setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
        return videoHeight;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public void setVideoFps(int videoFps) {
        this.videoFps = videoFps;
    }

    public int getEditFlag() {
        return editFlag;
    }

    public void setEditFlag(int editFlag) {
        this.editFlag = editFlag;
    }

    /**
     * Checks run in order and the first match returns: mute, then a trim that has params and is
     * flagged as trimmed, then a non-empty magic path. An item with none of these returns false.
     */
    public boolean hasUIEdit() {
        if (isMute()) {
            return true;
        }
        SSZTrimmerEntity trimmerEntity = getTrimmerEntity();
        if (trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null && trimmerEntity.isHasTrimmered()) {
            return true;
        }
        SSZMediaMagicEffectEntity effectEntity = getMagicEffectEntity();
        if (effectEntity != null && !TextUtils.isEmpty(effectEntity.getMagicPath())) {
            return true;
        }

        return false;
    }

    /**
     * Matches the trim check in hasUIEdit, except that it reads the library-trim flag instead of
     * the user-trim flag.
     */
    public boolean hasLibraryTrim() {
        SSZTrimmerEntity trimmerEntity = getTrimmerEntity();
        if (trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null && trimmerEntity.isLibraryTrimmered()) {
            return true;
        }
        return false;
    }

    /**
     * True when any of the four checks holds. The checks short-circuit left to right, so
     * hasSticker runs only when the other three are false.
     */
    public boolean hasCompressEdit() {
        return hasUIEdit() || autoTrim() || hasLibraryTrim() || hasSticker();
    }

    public void setMediaRenderEntity(MediaRenderEntity mediaRenderEntity) {
        this.mediaRenderEntity = mediaRenderEntity;
    }

    public MediaRenderEntity getMediaRenderEntity() {
        return mediaRenderEntity;
    }

    /**
     * Calls size() directly on the sticker list, so a render entity that is present must return a
     * non-null list.
     */
    public boolean hasSticker() {
        MediaRenderEntity params = getMediaRenderEntity();
        return params != null && params.getStickerCompressEntityList().size() > 0;
    }

    /**
     * The config is looked up before the branch but is read only when musicInfo is null, and it
     * must be non-null in that case. musicInfo's type wins over the config. If neither branch
     * applies, musicType keeps its previous value.
     */
    public void beforeCompress() {
        SSZMediaMusicConfig musicConfig = HashUtils.getMusicConfig(jobId);
        if (musicInfo != null) {
            musicType = musicInfo.type;
        } else if (musicConfig.isSupportSpliteAudio()) {
            musicType = 3;
        }
    }

    /**
     * Example: duration 20000, max duration 15000 and default end 15000 gives true. A max duration
     * still at 0 with an end time above zero makes any positive duration qualify.
     */
    public boolean autoTrim() {
        return getDuration() > getVideoMaxDuration() && getDefaultEndTime() > 0;
    }

    /**
     * Codes added in order: 1 for mute, 2 for a flagged trim or autoTrim, 3 for a magic effect
     * with a non-empty uuid. The magic check here reads the uuid, while hasUIEdit reads the magic
     * path. Example: a muted item that auto-trims yields [1,2].
     */
    public JsonArray getToolsUsed() {
        JsonArray toolsUsedJSON = new JsonArray();
        if (isMute()) {
            toolsUsedJSON.add(1);
        }

        SSZTrimmerEntity trimmerEntity = getTrimmerEntity();
        if ((trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null && trimmerEntity.isHasTrimmered()) || autoTrim()) {
            toolsUsedJSON.add(2);
        }

        SSZMediaMagicEffectEntity magicEntity = getMagicEffectEntity();
        if (magicEntity != null && !TextUtils.isEmpty(magicEntity.getUuid())) {
            toolsUsedJSON.add(3);
        }

        return toolsUsedJSON;
    }

    /**
     * Replaces any current render entity with a new one built from these arguments, so the
     * previous entity, including its sticker list, is dropped from this item.
     */
    public void setEditLayerPath(String editLayerPath, Rect previewWholeRect, Rect maskFrame) {
        mediaRenderEntity = new MediaRenderEntity(editLayerPath, previewWholeRect, maskFrame);
    }

    public int getOutputVideoHeight() {
        return outputVideoHeight;
    }

    public int getOutputVideoWidth() {
        return outputVideoWidth;
    }

    public void setOutputVideoHeight(int outputVideoHeight) {
        this.outputVideoHeight = outputVideoHeight;
    }

    public void setOutputVideoWidth(int outputVideoWidth) {
        this.outputVideoWidth = outputVideoWidth;
    }

    public long getTemplatePredefinedTime() {
        return templatePredefinedTime;
    }

    public void setTemplatePredefinedTime(long templatePredefinedTime) {
        this.templatePredefinedTime = templatePredefinedTime;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public String getOriginalVideoAudioPath() {
        return originalVideoAudioPath;
    }

    public void setOriginalVideoAudioPath(String originalVideoAudioPath) {
        this.originalVideoAudioPath = originalVideoAudioPath;
    }

    public void setMediaMetaParams(MediaClipInfo mediaMetaParams) {
        this.mediaMetaParams = mediaMetaParams;
    }

    public MediaClipInfo getMediaMetaParams() {
        return mediaMetaParams;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setSourceFromType(int sourceFromType) {
        this.sourceFromType = sourceFromType;
    }

    public int getSourceFromType() {
        return sourceFromType;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here pairs with the read at the same step in the Parcel constructor. Nested
     * entities go through writeParcelable, which records a null entity as null so it reads back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coverPath);
        dest.writeString(this.path);
        dest.writeString(this.compressPath);
        dest.writeString(this.pictureType);
        dest.writeLong(this.duration);
        dest.writeLong(this.videoMinDuration);
        dest.writeLong(this.videoMaxDuration);
        dest.writeByte(this.mediaScalable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mute ? (byte) 1 : (byte) 0);
        dest.writeString(this.jobId);
        dest.writeInt(this.position);
        dest.writeByte(this.processResult ? (byte) 1 : (byte) 0);
        dest.writeLong(this.defaultStartTime);
        dest.writeLong(this.defaultEndTime);
        dest.writeInt(this.adapterType);
        dest.writeLong(this.tempDuration);
        dest.writeParcelable(this.magicEffectEntity, 0);
        dest.writeInt(this.videoWidth);
        dest.writeInt(this.videoHeight);
        dest.writeInt(this.videoBitrate);
        dest.writeInt(this.videoFps);
        dest.writeInt(this.outputVideoHeight);
        dest.writeInt(this.outputVideoWidth);
        dest.writeParcelable(this.mediaRenderEntity, 0);
        dest.writeParcelable(this.trimmerEntity, 0);
        dest.writeParcelable(this.musicInfo, 0);
        dest.writeFloat(this.volume);
        dest.writeString(this.originalVideoAudioPath);
        dest.writeByte(this.canSetOriginalVolume ? (byte) 1 : (byte) 0);
        dest.writeInt(this.musicType);
        dest.writeByte(this.volumeChanged ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sourceFromType);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Nested Parcelables are resolved
     * with this class's class loader.
     */
    public MediaEditBottomBarEntity(Parcel in) {
        this.coverPath = in.readString();
        this.path = in.readString();
        this.compressPath = in.readString();
        this.pictureType = in.readString();
        this.duration = in.readLong();
        this.videoMinDuration = in.readLong();
        this.videoMaxDuration = in.readLong();
        this.mediaScalable = in.readByte() != 0;
        this.mute = in.readByte() != 0;
        this.jobId = in.readString();
        this.position = in.readInt();
        this.processResult = in.readByte() != 0;
        this.defaultStartTime = in.readLong();
        this.defaultEndTime = in.readLong();
        this.adapterType = in.readInt();
        this.tempDuration = in.readLong();
        this.magicEffectEntity = in.readParcelable(MediaEditBottomBarEntity.class.getClassLoader());
        this.videoWidth = in.readInt();
        this.videoHeight = in.readInt();
        this.videoBitrate = in.readInt();
        this.videoFps = in.readInt();
        this.outputVideoHeight = in.readInt();
        this.outputVideoWidth = in.readInt();
        this.mediaRenderEntity = in.readParcelable(MediaEditBottomBarEntity.class.getClassLoader());
        this.trimmerEntity = in.readParcelable(MediaEditBottomBarEntity.class.getClassLoader());
        this.musicInfo = in.readParcelable(MediaEditBottomBarEntity.class.getClassLoader());
        this.volume = in.readFloat();
        this.originalVideoAudioPath = in.readString();
        this.canSetOriginalVolume = in.readByte() != 0;
        this.musicType = in.readInt();
        this.volumeChanged = in.readByte() != 0;
        this.sourceFromType = in.readInt();
    }

    /**
     * The static CREATOR that Parcelable requires. It rebuilds items through the Parcel
     * constructor.
     */
    public static final Creator<MediaEditBottomBarEntity> CREATOR = new Creator<MediaEditBottomBarEntity>() {
        @Override
        public MediaEditBottomBarEntity createFromParcel(Parcel source) {
            return new MediaEditBottomBarEntity(source);
        }

        @Override
        public MediaEditBottomBarEntity[] newArray(int size) {
            return new MediaEditBottomBarEntity[size];
        }
    };
}
