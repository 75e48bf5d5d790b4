/*
 * Describes one media item in a template: whether it is video, its path, its size and several time
 * values, plus an optional MediaClip. handleTime pushes the begin and end times into the clip.
 * getRealStartTime and getRealEndTime shift those times back by the clip's duration when that
 * duration is positive. Cloning copies every field shallowly, so a clone shares the same MediaClip
 * object.
 */
package com.dalveren.sz.mediasdk.template;

import androidx.annotation.NonNull;

import app.media.template.MediaClip;

import java.io.Serializable;

public class SSZMediaTemplateFile implements Serializable, Cloneable {
    public boolean isVideo;
    public String path;
    public long duration;
    public long beginTime;
    public long endTime;
    public long playTime;
    // 视频裁剪的起点时间
    public long clipStartTime;
    // 图片类型
    public String pictureType;
    public int width;
    public int height;
    public MediaClip mediaActionExpand;

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getClipStartTime() {
        return clipStartTime;
    }

    public void setClipStartTime(long clipStartTime) {
        this.clipStartTime = clipStartTime;
    }

    /**
     * Does nothing when no clip is attached. Otherwise it passes the current beginTime and endTime
     * to the clip, so call it again after changing either time.
     */
    public void handleTime() {
        if (mediaActionExpand != null) {
            mediaActionExpand.setTimeRange(beginTime, endTime);
        }
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * When a clip is attached and its duration is positive, the start is shifted back by that
     * duration: beginTime 5000 with a clip duration of 2000 gives 3000. A zero or negative
     * duration, or no clip, returns beginTime unchanged.
     */
    public long getRealStartTime() {
        if (mediaActionExpand != null) {
            long duration = mediaActionExpand.getDuration();
            if (duration > 0) {
                return beginTime - mediaActionExpand.getDuration();
            }
        }
        return beginTime;
    }

    /**
     * Applies the same rule as getRealStartTime to endTime: endTime 9000 with a clip duration of
     * 2000 gives 7000.
     */
    public long getRealEndTime() {
        if (mediaActionExpand != null) {
            long duration = mediaActionExpand.getDuration();
            if (duration > 0) {
                return endTime - mediaActionExpand.getDuration();
            }
        }
        return endTime;
    }

    public MediaClip getMediaActionExpand() {
        return mediaActionExpand;
    }

    public void setMediaActionExpand(MediaClip mediaActionExpand) {
        this.mediaActionExpand = mediaActionExpand;
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies primitives and references, so path, pictureType and
        // mediaActionExpand point to the same objects as in the source.
        return super.clone();
    }
}
