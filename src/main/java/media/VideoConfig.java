/*
 * Holds the settings of a video encoding job: output path, time window, encoder parameters, effect
 * lists and render options. The settings are built through the nested Builder, and toBuilder
 * copies them back into one. The Builder rounds the aligned dimensions up, while the constructor
 * stores whatever it is given. updateDuration fills an unset endTime and derives duration from the
 * time window.
 */
package media;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import graphics.ClearColor;
import app.render2.Effect;

public class VideoConfig {
  /**
   * width, height and handler are not set by the constructor, Builder or toBuilder; they hold 0 or
   * null until code assigns them.
   */
  public int width;
  public int height;
  public Handler handler;
  public final Context context;
  public final boolean enabled;
  public final boolean muted;
  public final boolean mirrored;
  public final String outputPath;
  public final long startTime;
  public final String mimeType;
  public final int bitrate;
  public final int frameRate;
  public final int keyFrameInterval;
  public final List<Effect> layers;
  public final List<Effect> overlays;
  public final Effect listener;
  public final ClearColor mode;
  public final boolean debugOverlay;
  /**
   * Rounded only when set through the Builder; the constructor keeps raw values.
   */
  public int alignedWidth;
  public int alignedHeight;
  public boolean fastStart;
  /**
   * The false default is always overwritten by the constructor argument.
   */
  public boolean verbose = false;
  public long duration;
  public long endTime;

  /**
   * alignedHeight comes before alignedWidth in this parameter list; build and any direct caller
   * must keep that order, or the two sizes swap.
   */
  public VideoConfig(Context context,
                     boolean enabled,
                     boolean muted,
                     String outputPath,
                     long startTime,
                     long endTime,
                     String mimeType,
                     List<Effect> layers,
                     List<Effect> overlays,
                     Effect listener,
                     int bitrate,
                     int frameRate,
                     int keyFrameInterval,
                     int alignedHeight,
                     int alignedWidth,
                     boolean fastStart,
                     boolean verbose,
                     long duration,
                     boolean mirrored,
                     ClearColor mode,
                     boolean debugOverlay) {
    this.context = context;
    this.enabled = enabled;
    this.muted = muted;
    this.outputPath = outputPath;
    this.startTime = startTime;
    this.endTime = endTime;
    this.mimeType = mimeType;
    // layers and overlays keep the caller's list instances, so later changes to those lists show
    // up in this config.
    this.layers = layers;
    this.overlays = overlays;
    this.listener = listener;
    this.bitrate = bitrate;
    this.frameRate = frameRate;
    this.keyFrameInterval = keyFrameInterval;
    this.alignedHeight = alignedHeight;
    this.alignedWidth = alignedWidth;
    this.fastStart = fastStart;
    this.verbose = verbose;
    this.duration = duration;
    this.mirrored = mirrored;
    this.mode = mode;
    this.debugOverlay = debugOverlay;
  }

  /**
   * Copies every constructor-set field into a Builder; the aligned sizes pass through the rounding
   * setters again, which leaves Builder-made values unchanged, e.g. 1088 stays 1088. width, height
   * and handler are not copied.
   */
  public Builder toBuilder() {
    Builder builder = new Builder();
    builder.setEnabled(enabled);
    builder.setMuted(muted);
    builder.setMirrored(mirrored);
    builder.setOutputPath(outputPath);
    builder.setStartTime(startTime);
    builder.setEndTime(endTime);
    builder.setMimeType(mimeType);
    builder.setLayers(layers);
    builder.setOverlays(overlays);
    builder.setListener(listener);
    builder.setBitrate(bitrate);
    builder.setFrameRate(frameRate);
    builder.setKeyFrameInterval(keyFrameInterval);
    builder.setAlignedHeight(alignedHeight);
    builder.setAlignedWidth(alignedWidth);
    builder.setFastStart(fastStart);
    builder.setVerbose(verbose);
    builder.setDuration(duration);
    builder.setContext(context);
    builder.setMode(mode);
    builder.setDebugOverlay(debugOverlay);
    return builder;
  }

  // The duration becomes endTime - startTime, capped at the given value.
  public void updateDuration(long duration) {
    // Long.MAX_VALUE is the Builder's unset end time; it is replaced by the given duration before
    // the length is taken.
    if (endTime == Long.MAX_VALUE) {
      endTime = duration;
    }

    // Example: startTime 3000, endTime unset and duration 9000 give endTime 9000, length 6000 and
    // a stored duration of 6000; with startTime 0 and endTime 20000, length 20000 is capped to
    // 9000.
    long length = endTime - startTime;
    if (length <= duration) {
      this.duration = length;
    } else {
      this.duration = duration;
    }
  }

  /**
   * Public mutable fields with defaults; setters return the builder for chaining. context,
   * outputPath, listener, layers and overlays default to null, and the aligned sizes to 0 unless
   * set.
   */
  public static final class Builder {
    public Context context;
    public boolean enabled = true;
    public boolean muted = false;
    public boolean mirrored = false;
    public String outputPath;
    public long startTime = 0;
    public long endTime = Long.MAX_VALUE;
    public String mimeType = "video/avc";
    /**
     * 1024 * 1024 is 1048576.
     */
    public int bitrate = 1024 * 1024;
    public int frameRate = 15;
    public int keyFrameInterval = 10;
    public Effect listener;
    public List<Effect> layers;
    public List<Effect> overlays;
    public int alignedWidth;
    public int alignedHeight;
    public boolean fastStart = true;
    public long duration = 0;
    public boolean verbose = false;
    /**
     * With this default, build passes a null mode only after setMode(null).
     */
    public ClearColor mode = ClearColor.DEFAULT;
    public boolean debugOverlay = false;


    public Builder setContext(Context context) {
      this.context = context;
      return this;
    }

    public Builder setMuted(boolean muted) {
      this.muted = muted;
      return this;
    }

    public Builder setEnabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public Builder setDuration(long duration) {
      this.duration = duration;
      return this;
    }

    public Builder setEndTime(long endTime) {
      this.endTime = endTime;
      return this;
    }

    public Builder setFastStart(boolean fastStart) {
      this.fastStart = fastStart;
      return this;
    }

    public Builder setOutputPath(String outputPath) {
      this.outputPath = outputPath;
      return this;
    }

    public Builder setMirrored(boolean mirrored) {
      this.mirrored = mirrored;
      return this;
    }

    public Builder setKeyFrameInterval(int keyFrameInterval) {
      this.keyFrameInterval = keyFrameInterval;
      return this;
    }

    public Builder setFrameRate(int frameRate) {
      this.frameRate = frameRate;
      return this;
    }

    public Builder setMimeType(String mimeType) {
      this.mimeType = mimeType;
      return this;
    }

    public Builder setListener(Effect listener) {
      this.listener = listener;
      return this;
    }

    public Builder setMode(ClearColor mode) {
      this.mode = mode;
      return this;
    }

    public Builder setDebugOverlay(boolean debugOverlay) {
      this.debugOverlay = debugOverlay;
      return this;
    }

    public Builder setVerbose(boolean verbose) {
      this.verbose = verbose;
      return this;
    }

    public Builder setStartTime(long startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder setLayers(List<Effect> layers) {
      this.layers = layers;
      return this;
    }

    public Builder setOverlays(List<Effect> overlays) {
      this.overlays = overlays;
      return this;
    }

    // 8배수로 바꿔준다.
    public Builder setAlignedWidth(int alignedWidth) {
      // Rounds up by integer division: 1917 gives (1917 + 7) / 8 = 240, times 8 = 1920; 1920 stays
      // 1920 and 0 stays 0. Negative input truncates toward zero, so -5 gives 0, and values within
      // 7 of Integer.MAX_VALUE overflow.
      this.alignedWidth = ((alignedWidth + 8 - 1) / 8) * 8;
      return this;
    }

    // 16배수로 바꿔준다.
    public Builder setAlignedHeight(int alignedHeight) {
      // Same rounding with 16: 1080 gives (1080 + 15) / 16 = 68, times 16 = 1088.
      this.alignedHeight = ((alignedHeight + 16 - 1) / 16) * 16;
      return this;
    }

    public Builder setBitrate(int bitrate) {
      this.bitrate = bitrate;
      return this;
    }

    /**
     * Passes alignedHeight before alignedWidth to match the constructor's parameter order.
     */
    public VideoConfig build() {
      return new VideoConfig(context,
                             enabled,
                             muted,
                             outputPath,
                             startTime,
                             endTime,
                             mimeType,
                             layers,
                             overlays,
                             listener,
                             bitrate,
                             frameRate,
                             keyFrameInterval,
                             alignedHeight,
                             alignedWidth,
                             fastStart,
                             verbose,
                             duration,
                             mirrored,
                             mode,
                             debugOverlay);
    }
  }
}
