/*
 * Groups child RangePlayers under one shared time window, given in milliseconds and stored in
 * microseconds. It forwards init, seek, release and per-frame rendering to the children in
 * insertion order. renderInAction is the per-frame entry: it returns -1 outside the window and
 * otherwise lets each child decide whether its own window covers the time. The group draws nothing
 * itself, so render returns 0.
 */
package splicing;

import androidx.annotation.NonNull;

import app.gl.callback.RangePlayer;
import app.gl.callback.TimeRange;
import java.util.concurrent.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import media.VideoConfig;
import render.RenderAction;

public class GroupAction extends RangePlayer {
  public List<RangePlayer> children = new ArrayList<>();

  public GroupAction(long startMillis, long endMillis) {
    // TimeRange holds microseconds, so a group from 1000 ms to 2500 ms covers 1,000,000 to
    // 2,500,000 µs.
    range = new TimeRange(TimeUnit.MILLISECONDS.toMicros(startMillis), TimeUnit.MILLISECONDS.toMicros(endMillis));
  }

  public void addAction(RangePlayer action) {
    children.add(action);
  }

  @Override
  public boolean initData() {
    for (RenderAction action : children) {
      // Stops at the first child whose data setup fails, so later children are left without
      // initData.
      if (!action.initData()) return false;
    }
    return true;
  }

  @Override
  public boolean initSurface(VideoConfig config) {
    for (RenderAction action : children) {
      // Each child's result is ignored, so this returns true even if a child's surface setup
      // failed.
      action.initSurface(config);
    }
    return true;
  }

  @Override
  public void release() {
    for (int i = 0; i < children.size(); i++) {
      RangePlayer renderAction = children.get(i);
      renderAction.release();
    }
  }

  @Override
  public long renderInAction(long currentTime) {
    // Passing the end releases every child, and this repeats on each later frame that is still
    // past the end.
    if (currentTime > getEnd()) {
      release();
    }
    if (currentTime > getEnd() || currentTime < getStart()) {
      return -1;
    }
    for (RangePlayer action : children) {
      // Child return values are discarded; while inside its window the group returns the time it
      // was given.
      action.renderInAction(currentTime);
    }
    return currentTime;
  }

  @Override
  public void seekTo(long time) {
    for (RenderAction action : children) {
      action.seekTo(time);
    }
  }

  @NonNull
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("SSZGroupAction:[");
    builder.append(range.getStart()).append(":").append(range.getEnd());
    builder.append("]");
    for (int i = 0; i < children.size(); i++) {
      RangePlayer renderAction = children.get(i);
      builder.append(renderAction.toString());
    }
    builder.append("SSZGroupAction End\n");
    return builder.toString();
  }

  @Override
  public long render(long currentTime) {
    return 0;
  }

  @Override
  public int getRenderType() {
    return 1;
  }
}
