/*
 * Mutable holder for one media clip's index, time range, size, type and selection state, exposed
 * both as public fields and through matching getters and setters. No method checks or derives
 * anything. For example, duration is not computed from startTime and endTime, and selected is not
 * tied to selectedIndex. The callers that set these fields are the only ones that keep them
 * consistent.
 */
package app.media.ui;

public class MediaClipInfo {


    /**
     * Stored independently of index and selected; nothing in this class links the three.
     */
    public int selectedIndex;

    public int index;
    /**
     * startTime, endTime and duration are set separately, and their units are whatever the callers
     * use.
     */
    public long startTime;

    public long endTime;
    public int width;
    public int height;
    public long duration;

    public int totalCount;

    public int mediaType;

    public boolean selected;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIndex() {
        return index;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getMediaType() {
        return mediaType;
    }

    public boolean isSelected() {
        return selected;
    }

    //以下是setter

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
