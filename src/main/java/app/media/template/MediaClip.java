package app.media.template;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.render2.Effect;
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

    /** An effect drawn on the clip before the ones it has. */
    public void addHeadEffect(Effect effect) {
        effects().add(0, effect);
    }

    /** An effect drawn on the clip after the ones it has. */
    public void addTailEffect(Effect effect) {
        effects().add(effect);
    }

    private List<Effect> effects() {
        if (rendererFactory.effects == null) {
            rendererFactory.effects = new ArrayList<>();
        }
        return rendererFactory.effects;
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
