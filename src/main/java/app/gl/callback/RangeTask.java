/*
 * Abstract task over a time window and outer bounds, both stored in microseconds. The task carries
 * a label and priority, and bind links a processing handler to a muxer. configure merges these
 * values into a copy of an AudioConfig, which is kept in result. Subclasses supply sample and
 * execute.
 */
package app.gl.callback;

import java.util.concurrent.TimeUnit;

import app.video.process.MediaMuxerWrapper;
import app.video.process.VideoProcessHandler;
import media.AudioConfig;

public abstract class RangeTask {

    public AudioConfig result;
    public String label;
    public int priority;
    public VideoProcessHandler source;
    public MediaMuxerWrapper target;
    public boolean active = false;
    public TimeRange window;
    public TimeRange bounds;

    /**
     * Bounds default to 0 through Long.MAX_VALUE ms; toMicros saturates on overflow, so the bound
     * end stays Long.MAX_VALUE microseconds.
     */
    public RangeTask(long start, long end) {
        this(start, end, 0L, Long.MAX_VALUE);
    }

    public final long getWindowLength(){
        return window.getDuration();
    }

    public final long getWindowEnd() {
        return this.window.getEnd();
    }

    public final long getWindowStart() {
        return this.window.getStart();
    }

    /**
     * Bounds become start/end time, window becomes base/limit time, label the file path and
     * priority the quality; always returns true.
     */
    public boolean configure(AudioConfig config) {
        AudioConfig.Builder builder = config.toBuilder();
        builder.setFilePath(label);
        builder.setStartTime(bounds.getStart());
        builder.setEndTime(bounds.getEnd());
        builder.setBaseTime(window.getStart());
        builder.setLimitTime(window.getEnd());
        builder.setQuality(priority);
        result = builder.build();
        return true;
    }

    /**
     * Uses a default priority of 100.
     */
    public final void setLabel(String s) {
        setLabelAndPriority(s, 100);
    }

    public final void setLabelAndPriority(String s, int priority) {
        this.label = s;
        this.priority = priority;
    }

    public void bind(VideoProcessHandler handler, MediaMuxerWrapper muxer) {
        this.source = handler;
        this.target = muxer;
    }

    /**
     * Arguments are milliseconds; for example, start 1500 becomes window start 1,500,000 µs.
     */
    public RangeTask(long start, long end, long boundStart, long boundEnd) {
        this.window = new TimeRange(TimeUnit.MILLISECONDS.toMicros(start), TimeUnit.MILLISECONDS.toMicros(end));
        this.bounds = new TimeRange(TimeUnit.MILLISECONDS.toMicros(boundStart), TimeUnit.MILLISECONDS.toMicros(boundEnd));
    }

    public abstract long sample(long time);

    public void onMessage(int code, Object data) {
    }

    public abstract void execute();
}
