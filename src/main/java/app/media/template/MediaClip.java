package app.media.template;

import java.io.Serializable;

import splicing.MediaAction;

/**
 * One media file of a template session: the factory its renderer is built from, the part of the
 * file that plays, and how far the transitions before it pull it back on the timeline
 * (getDuration, in ms). The renderer is built once, on the first obtainRenderer.
 */
public class MediaClip implements Serializable {
    public final String sessionId;
    public transient MediaAction.Builder rendererFactory;
    public transient MediaAction renderer;
    public long duration;
    public long beginTime;
    public long endTime;

    public MediaClip(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setRendererFactory(MediaAction.Builder rendererFactory) {
        this.rendererFactory = rendererFactory;
    }

    /** The clip's range on the template's timeline, in ms, before the transitions' shift. */
    public void setTimeRange(long beginTime, long endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    /** A transition before this clip overlaps it with the previous one by the given ms. */
    public void addDuration(long duration) {
        this.duration += duration;
    }

    /** A still picture: rendered from the file into frames for the given range (ms). */
    public void renderToFile(String path, long startTime, long endTime) {
        rendererFactory.setPath(path).setTranscode(true);
        renderSegment(startTime, endTime);
    }

    /** A video: the given range (ms) of the timeline plays the file from its start offset. */
    public void renderSegment(long startTime, long endTime) {
        rendererFactory.setStartTime(startTime).setEndTime(endTime);
    }

    public MediaAction obtainRenderer() {
        if (renderer == null) {
            renderer = rendererFactory.build();
        }
        return renderer;
    }

    public MediaAction getRenderer() {
        return renderer;
    }
}
