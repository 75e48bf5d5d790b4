/*
 * Mutable playback state: item index, current time, playing and muted flags, and a status. The two
 * factories differ in status, 0 from newError and 1 from newResult. The setters change one field
 * at a time and leave status alone.
 */
package com.dalveren.react.sdk.bridge.protocol;

public class MediaBrowserResult {
    public int curTime;
    public int index;
    public int status;
    public boolean isMuted;
    public boolean isPlaying;

    /**
     * Only status is assigned, and to 0, its default; index and curTime stay 0 and both flags stay
     * false.
     */
    public static MediaBrowserResult newError(){
        MediaBrowserResult result = new MediaBrowserResult();
        result.status = 0;
        return result;
    }


    /**
     * Parameters come in the order index, playing, curTime, isMuted, which differs from the field
     * order; status 1 marks a filled result.
     */
    public static MediaBrowserResult newResult(int index, boolean playing, int curTime, boolean isMuted){
        MediaBrowserResult result = new MediaBrowserResult();
        result.index = index;
        result.isPlaying = playing;
        result.curTime = curTime;
        result.status = 1;
        result.isMuted = isMuted;
        return result;
    }

    public int getCurTime() {
        return curTime;
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setCurTime(int curTime) {
        this.curTime = curTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
