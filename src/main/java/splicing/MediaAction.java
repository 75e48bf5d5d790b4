/*
 * Wraps one clip's RenderAction delegate in a timeline window, so the delegate renders, seeks and
 * stays allocated only while the time is inside that window. The nested Builder converts
 * millisecond inputs to microseconds and chooses the delegate. It uses a FrameSequence when
 * transcode is set, and otherwise a VideoTextureSource that maps a slice of the media file onto
 * the timeline. Most calls check the delegate for null, because it stays null if building the
 * frame sequence threw.
 */
package splicing;

import androidx.annotation.NonNull;

import app.gl.callback.RangePlayer;
import app.gl.callback.TimeRange;
import app.render2.Effect;
import app.videorender.FrameSequence;
import app.videorender.VideoTextureSource;
import java.util.concurrent.TimeUnit;

import java.util.List;

import media.VideoConfig;
import render.RenderAction;

public class MediaAction extends RangePlayer {
  private String path;
  /**
   * Null when the transcoding build failed; the methods below then return -1 or false, or do
   * nothing.
   */
  public RenderAction delegate;

  @Override
  public long render(long currentTime) {
    return 0;
  }

  @Override
  public long renderInAction(long currentTime) {
    // Past the window end the delegate is released, and this repeats on every later frame that is
    // still past the end.
    if (currentTime > getEnd()) {
      release();
    }
    if (currentTime > getEnd() || currentTime < getStart()) {
      return -1L;
    }
    return delegate != null ? delegate.renderInAction(currentTime) : -1L;
  }

  @Override
  public void updateRange(long start, long end) {
    // Only the delegate's range is changed; the range this action checks in renderInAction and
    // seekTo stays as built.
    if (delegate != null) {
      delegate.updateRange(start, end);
    }
  }

  @Override
  public boolean initData() {
    return delegate != null && delegate.initData();
  }

  @Override
  public boolean initSurface(VideoConfig config) {
    // Uses the delegate's two-argument initSurface and always passes true as the second argument.
    return delegate != null && delegate.initSurface(config, true);
  }

  @Override
  public void release() {
    if (delegate != null) delegate.release();
  }

  @Override
  public int getRenderType() {
    return delegate.getRenderType();
  }

  @Override
  public void seekTo(long time) {
    // A seek outside the window frees the delegate instead of positioning it.
    if ((time < getStart()) || (time > getEnd())) {
      release();
    } else {
      if (delegate != null) {
        delegate.seekTo(time);
      }
    }
  }

  @NonNull
  @Override
  public String toString() {
    return "SSZMediaAction:[" + range.getStart() + ":" + range.getEnd() + "]" +
        ",path=" + path +
        "\n";
  }

  public static class Builder {
    public Effect source;//主图
    public List<Effect> effects;
    public List<Effect> overlays;
    public String path;
    public long startTime;
    public long endTime;
    public long startOffset = 0L;//视频素材时间起点：微妙
    /**
     * Upper bound of the file slice in microseconds. build lowers it to startOffset plus the clip
     * length when it is larger.
     */
    public long maxEnd = Long.MAX_VALUE;
    public boolean repeat = false;//素材音视频是否重复
    public boolean transcode = false;
    public boolean keepAudio = false;

    public Builder setPath(String path) {
      this.path = path;
      return this;
    }

    public Builder setKeepAudio(boolean keepAudio) {
      this.keepAudio = keepAudio;
      return this;
    }

    public Builder setTranscode(boolean transcode) {
      this.transcode = transcode;
      return this;
    }

    public Builder setRepeat(boolean repeat) {
      this.repeat = repeat;
      return this;
    }

    public Builder setSource(Effect source) {
      this.source = source;
      return this;
    }

    public Builder setStartTime(long startMillis) {
      // Stored in microseconds, so 2000 ms becomes 2,000,000.
      this.startTime = TimeUnit.MILLISECONDS.toMicros(startMillis);
      return this;
    }

    public Builder setEndTime(long endTime) {
      this.endTime = TimeUnit.MILLISECONDS.toMicros(endTime);
      return this;
    }

    /**
     * 视音频起点位置：毫秒
     */
    public Builder setStartOffset(long startOffsetMilli) {
      this.startOffset = TimeUnit.MILLISECONDS.toMicros(startOffsetMilli);
      return this;
    }

    public MediaAction build() {
      MediaAction action = new MediaAction();
      action.path = path;
      RenderAction delegate = null;
      if (transcode) {
        FrameSequence.Builder transcoder = new FrameSequence.Builder();
        try {
          transcoder.setMainLayer(source);
          // The clip length in microseconds is narrowed to int, so lengths above Integer.MAX_VALUE
          // µs (about 35.8 minutes) do not fit and wrap around.
          transcoder.setDuration((int) (endTime - startTime));
          transcoder.startTimeUs = startTime;
          transcoder.setPreLayers(effects);
          transcoder.setPostLayers(overlays);
          delegate = transcoder.build();
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        long clipDuration = endTime - startTime;
        // Example: a clip from 1,000,000 to 4,000,000 µs with startOffset 500,000 caps an unset
        // maxEnd at 3,500,000; a smaller preset maxEnd is kept.
        if (maxEnd > (clipDuration + startOffset)) {
          maxEnd = clipDuration + startOffset;
        }
        // The file's part from startOffset to maxEnd plays from startTime on the timeline.
        delegate = new VideoTextureSource.Builder().setPath(path).setOffsetUs(startTime)
            .setStartUs(startOffset).setEndUs(maxEnd).setMainLayer(source)
            .setPreLayers(effects).setPostLayers(overlays).setLoop(repeat).build();
      }
      // The window uses the already-converted microsecond times, the same unit as the currentTime
      // given to renderInAction.
      action.range = new TimeRange(startTime, endTime);
      action.delegate = delegate;
      return action;
    }
  }
}
