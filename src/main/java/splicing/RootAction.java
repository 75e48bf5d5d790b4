/*
 * Drives a whole composition frame by frame. It owns the top-level RangePlayers plus background
 * effects and foreground overlays, and keeps its own clock in currentTime. initSurface must run
 * before render, because it copies duration, frame rate, background and layer lists from the
 * VideoConfig and computes the frame step. Each render clears the frame, then draws effects,
 * children and overlays at the same clock time. It then advances the clock one frame and returns
 * it, or releases everything and returns -1 once the duration is passed.
 */
package splicing;

import android.opengl.GLES20;

import androidx.annotation.NonNull;

import app.gl.callback.RangePlayer;
import app.render2.Effect;
import java.util.concurrent.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import media.VideoConfig;
import graphics.ClearColor;
import render.ActionUtil;
import render.RenderAction;

public class RootAction implements RenderAction {

  /**
   * Microseconds: setDuration converts from milliseconds, while initSurface overwrites it with
   * config.duration as given.
   */
  public long duration;
  /**
   * Microseconds per frame from integer division: 30 fps gives 33,333, and a frame rate of 0
   * throws ArithmeticException.
   */
  public long frameDurationMicros;
  public long currentTime;
  public int frameRate;
  public ClearColor background;
  public List<RangePlayer> children = new ArrayList<>();
  public List<Effect> effects;
  public List<Effect> overlays;

  public void addAction(RangePlayer action) {
    children.add(action);
  }

  public void setDuration(long duration) {
    this.duration = TimeUnit.MILLISECONDS.toMicros(duration);
  }

  @Override
  public long getDuration() {
    return duration;
  }

  @Override
  public boolean initData() {
    // Child results are ignored, so this always returns true.
    for (RenderAction action : children) {
      action.initData();
    }
    return true;
  }

  @Override
  public boolean initSurface(VideoConfig config) {
    // Replaces any value set earlier through setDuration.
    this.duration = config.duration;
    this.frameRate = config.frameRate;
    this.background = config.mode;
    this.frameDurationMicros = 1000 * 1000 / frameRate;
    effects = config.layers;
    overlays = config.overlays;
    if (effects != null) {
      for (int i = 0; i < effects.size(); i++) {
        Effect effect = effects.get(i);
        // Every effect and overlay is given the output size before any child sets up its surface.
        effect.init(config.width, config.height, config.alignedHeight, config.alignedWidth);
      }
    }
    if (overlays != null) {
      for (int i = 0; i < overlays.size(); i++) {
        Effect effect = overlays.get(i);
        effect.init(config.width, config.height, config.alignedHeight, config.alignedWidth);
      }
    }
    boolean initialized = true;
    for (RenderAction action : children) {
      // Every child is initialised even after one fails; the result is false if any child returned
      // false.
      initialized &= action.initSurface(config);
    }
    return initialized;
  }

  @Override
  public void release() {
    if (effects != null) {
      for (int i = 0; i < effects.size(); i++) {
        Effect effect = effects.get(i);
        effect.release();
      }
    }
    if (overlays != null) {
      for (int i = 0; i < overlays.size(); i++) {
        Effect effect = overlays.get(i);
        effect.release();
      }
    }
    for (RangePlayer action : children) {
      action.release();
    }
  }

  @Override
  public long render(long frameTime) {
    if (background != null) {
      GLES20.glClearColor(background.red, background.green, background.blue, background.alpha);
      // When no background is configured, no clear happens at all.
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }
    // this marker frame time steps back by one frame
    if (frameTime == Long.MAX_VALUE - 1001) {
      // With the advance at the end, this draws the previous frame again: with a 33,333 µs step
      // and a clock of 100,000, it draws at 66,667 and returns 100,000 again.
      currentTime = currentTime - frameDurationMicros;
    }
    // Clamps a step back from 0, so the frame is drawn at 0.
    currentTime = currentTime < 0 ? 0 : currentTime;
    if (effects != null) {
      for (int i = 0; i < effects.size(); i++) {
        Effect effect = effects.get(i);
        // Draws at the composition clock, not at the frameTime argument.
        effect.draw(null, currentTime);
      }
    }
    for (RangePlayer action : children) {
      // All children get the same clock and decide for themselves whether their window covers it.
      action.renderInAction(currentTime);
    }
    if (overlays != null) {
      for (int i = 0; i < overlays.size(); i++) {
        Effect effect = overlays.get(i);
        effect.draw(null, currentTime);
      }
    }
    // The clock advances after drawing, so the returned value is the time of the next frame.
    currentTime += frameDurationMicros;
    // With a duration of 1,000,000 and a step of 33,333, the frame drawn at 999,990 moves the
    // clock to 1,033,323, which ends playback.
    if (currentTime > duration) {
      release();
      return -1;
    }
    return currentTime;
  }

  @Override
  public void seekTo(long time) {
    for (RenderAction action : children) {
      action.seekTo(time);
    }
    // The clock is set after the children seek, so the next render draws exactly this time.
    currentTime = time;
  }

  @NonNull
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("SSZRootAction:").append(duration).append("\n");
    for (int i = 0; i < children.size(); i++) {
      RangePlayer renderAction = children.get(i);
      builder.append(renderAction.toString());
    }
    builder.append("SSZRootAction End\n");
    return builder.toString();
  }

  @Override
  public boolean initSurface(VideoConfig config, boolean lazy) {
    // This two-argument variant, renderInAction and updateRange all hand this instance to
    // ActionUtil.
    return ActionUtil.initSurface(this, config, lazy);
  }

  @Override
  public long renderInAction(long time) {
    return ActionUtil.renderInAction(this, time);
  }

  @Override
  public void updateRange(long start, long end) {
    ActionUtil.updateRange(this, start, end);
  }

  @Override
  public int getRenderType() {
    return 1;
  }
}
