/*
 * Describes one recorded camera segment: where its file lives, the length bounds it was recorded
 * under, how long it actually ran, its original-audio length, and the beauty, magic and timer
 * settings used. CameraDataManager keeps a list of these and sums their duration and audio length.
 */
package com.dalveren.sz.mediasdk.data;

public class CameraData {

    public String captureMode;//拍摄模式
    public String filePath;
    public long duration;//拍摄视频的时长

    public long minDuration;
    public long maxDuration;
    public boolean isRecordCompleted;
    public long audioMicroDuration;//拍摄段对应的原声时长
    public long startRecordTimeStamp;

    public int beautyPct;//美颜系数
    public String beautyType;
    public String magicId;
    public boolean timerUsed;

    /**
     * Only the path and length bounds are set here; the mode, duration, audio length, beauty and
     * magic values and the flags stay null, zero or false until their setters run.
     */
    public CameraData(String filePath, long minDuration, long maxDuration) {
        this.filePath = filePath;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }


    /**
     * Returns audioMicroDuration, the value CameraDataManager.getAudioTotalDuration adds up across
     * segments.
     */
    public long getAudioDuration() {
        return audioMicroDuration;
    }

    public int getBeautyPct() {
        return beautyPct;
    }

    public String getBeautyType() {
        return beautyType;
    }

    public String getCaptureMode() {
        return captureMode;
    }

    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMagicId() {
        return magicId;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public long getMinDuration() {
        return minDuration;
    }

    public long getStartRecordTimeStamp() {
        return startRecordTimeStamp;
    }

    public boolean isRecordCompleted() {
        return isRecordCompleted;
    }

    public boolean isTimerUsed() {
        return timerUsed;
    }


    public void setAudioDuration(long audioMicroDuration) {
        this.audioMicroDuration = audioMicroDuration;
    }

    public void setBeautyPct(int beautyPct) {
        this.beautyPct = beautyPct;
    }

    public void setBeautyType(String beautyType) {
        this.beautyType = beautyType;
    }

    public void setCaptureMode(String captureMode) {
        this.captureMode = captureMode;
    }

    public void setDuration(long duration) {
        // Negative input is clamped, so setDuration(-40) stores 0 and setDuration(1500) stores
        // 1500; this keeps the manager's duration total from being pulled down by a negative
        // value.
        this.duration = Math.max(0, duration);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMagicId(String magicId) {
        this.magicId = magicId;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }

    public void setRecordCompleted(boolean recordCompleted) {
        isRecordCompleted = recordCompleted;
    }

    public void setStartRecordTimeStamp(long startRecordTimeStamp) {
        this.startRecordTimeStamp = startRecordTimeStamp;
    }

    public void setTimerUsed(boolean timerUsed) {
        this.timerUsed = timerUsed;
    }


}
