/*
 * Groups clips with the transitions that join them under one microsecond window built from
 * milliseconds. On each frame inside the window it calls every transition, and renders the plain
 * children only when none reports being active. Setup and release cover both children and
 * transitions, while seekTo reaches only the children.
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

public class SplicingTransitionAction extends RangePlayer {
  public List<RangePlayer> children = new ArrayList<>();
  public List<SplicingTransitionAction2> transitions = new ArrayList<>();

  public SplicingTransitionAction(long startMillis, long endMillis) {
    range = new TimeRange(TimeUnit.MILLISECONDS.toMicros(startMillis), TimeUnit.MILLISECONDS.toMicros(endMillis));
  }

  public void addAction(RangePlayer action) {
    children.add(action);
  }

  public void addTransition(SplicingTransitionAction2 transition) {
    transitions.add(transition);
  }

  /**
   * The transition's own renderInAction call serves as the test, so whatever that call does
   * happens here. The loop stops at the first result above -1, and later transitions are not
   * called on that frame.
   */
  public final boolean hasActiveTransition(long currentMicro) {
    for (SplicingTransitionAction2 transition : transitions) {
      if (transition.renderInAction(currentMicro) > -1) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean initData() {
    for (RenderAction action : children) {
      // Only children take part in data setup; transitions are not asked.
      if (!action.initData()) return false;
    }
    return true;
  }

  @Override
  public boolean initSurface(VideoConfig config) {
    for (RenderAction action : children) {
      // Results from both lists are ignored, so this returns true regardless.
      action.initSurface(config);
    }
    for (RenderAction action : transitions) {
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
    for (int i = 0; i < transitions.size(); i++) {
      SplicingTransitionAction2 transition = transitions.get(i);
      transition.release();
    }
  }

  @Override
  public long renderInAction(long currentTime) {
    // Past the end both children and transitions are released, and this repeats on every later
    // frame that is still past the end.
    if (currentTime > getEnd()) {
      release();
    }
    if (currentTime > getEnd() || currentTime < getStart()) {
      return -1;
    }//转场期间不再渲染
    // For two clips joined by a transition, frames where the transition reports active go to it
    // alone. Other frames go to each child, which checks its own window.
    if (!hasActiveTransition(currentTime)) {
      for (RangePlayer action : children) {
        action.renderInAction(currentTime);
      }
    }//在组的范围内，肯定要通知转场的渲染
    // Returns the given time inside the window, whether a transition or the children handled the
    // frame.
    return currentTime;
  }

  @Override
  public void seekTo(long time) {
    // Transitions are not given the seek.
    for (RenderAction action : children) {
      action.seekTo(time);
    }
  }

  @NonNull
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("SSZGroupSplicingTransitionAction:[");
    builder.append(range.getStart()).append(":").append(range.getEnd());
    builder.append("]\n");
    for (int i = 0; i < children.size(); i++) {
      RangePlayer renderAction = children.get(i);
      builder.append(renderAction.toString());
    }
    for (int i = 0; i < transitions.size(); i++) {
      SplicingTransitionAction2 action = transitions.get(i);
      builder.append(action.toString());
    }
    builder.append("SSZGroupSplicingTransitionAction End\n");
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
