/*
 * Abstract render action whose timing comes from a shared TimeRange. Surface setup, per-frame
 * rendering, seeking and range updates are each passed to ActionUtil static helpers along with
 * this instance.
 */
package app.gl.callback;

import media.VideoConfig;
import render.ActionUtil;
import render.RenderAction;

public abstract class RangePlayer implements RenderAction {

    /**
     * Must be set before getStart, getEnd or getDuration is called, since each dereferences it and
     * would throw NullPointerException while it is null.
     */
    public TimeRange range;

    public long getEnd() {
        return this.range.getEnd();
    }

    public long getStart() {
        return this.range.getStart();
    }

    @Override
    public long getDuration() {
        return range.getDuration();
    }

    @Override
    public boolean initSurface(VideoConfig config, boolean bln) {
        return ActionUtil.initSurface(this, config, bln);
    }

    @Override
    public long renderInAction(long id) {
        return ActionUtil.renderInAction(this, id);
    }

    @Override
    public void seekTo(long time) {
        ActionUtil.seekTo(this, time);
    }

    @Override
    public void updateRange(long start, long end) {
        ActionUtil.updateRange(this, start, end);
    }
}
