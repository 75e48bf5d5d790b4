/*
 * Mutable start/end pair with an inclusive containment test; callers here store microsecond
 * values.
 */
package app.gl.callback;

public class TimeRange {
    public long start;
    public long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Start and end are not checked, so end before start gives a negative length.
     */
    public final long getDuration() {
        return this.end - this.start;
    }

    public final long getEnd() {
        return this.end;
    }

    public final long getStart() {
        return this.start;
    }

    /** Inclusive on both ends. */
    public final boolean contains(long time) {
        return time >= start && time <= end;
    }
}
