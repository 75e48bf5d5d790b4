/*
 * Holds the settings of an audio encoding job: file path, time window and encoder parameters. The
 * settings are built through the nested Builder, and toBuilder copies them back into one for
 * edits. The constructor turns a channel count into an AudioFormat input channel mask. enabled,
 * duration, limitTime and endTime stay mutable. updateDuration fills the Long.MAX_VALUE sentinels
 * for endTime and limitTime and derives duration from the time window.
 */
package media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaCodecInfo;

public class AudioConfig {
  public final Context context;
  public boolean enabled;
  public final boolean adtsHeader;
  public final String mimeType;
  public final String filePath;
  public final long startTime;
  /**
   * Stores an AudioFormat channel mask, not a count.
   */
  public final int channelConfig;
  public final int sampleRate;
  public final int bitrate;
  public final int profile;
  public final int quality;
  public long duration;
  public long limitTime;
  public long endTime;
  public final long baseTime;

  public AudioConfig(Context context,
                     boolean enabled,
                     boolean adtsHeader,
                     String filePath,
                     long startTime,
                     long endTime,
                     String mimeType,
                     int channelCount,
                     int bitrate,
                     int profile,
                     int sampleRate,
                     long duration,
                     long baseTime,
                     long limitTime,
                     int quality,
                     boolean verbose) {
    this.context = context;
    this.enabled = enabled;
    this.adtsHeader = adtsHeader;
    this.filePath = filePath;
    this.startTime = startTime;
    this.endTime = endTime;
    this.mimeType = mimeType;
    // A count of 2 gives CHANNEL_IN_STEREO and any other count, including 1 or 6, gives
    // CHANNEL_IN_MONO.
    this.channelConfig = channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
    this.bitrate = bitrate;
    this.profile = profile;
    this.sampleRate = sampleRate;
    this.duration = duration;
    this.baseTime = baseTime;
    this.limitTime = limitTime;
    this.quality = quality;
  }

  /**
   * Copies every stored field into a new Builder; the mask maps back to 2 for stereo and 1
   * otherwise, so a config built with a count of 6 comes back with 1.
   */
  public Builder toBuilder() {
    Builder builder = new Builder();
    builder.setEnabled(enabled);
    builder.setAdtsHeader(adtsHeader);
    builder.setFilePath(filePath);
    builder.setStartTime(startTime);
    builder.setEndTime(endTime);
    builder.setMimeType(mimeType);
    builder.setChannelCount(channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
    builder.setBitrate(bitrate);
    builder.setProfile(profile);
    builder.setSampleRate(sampleRate);
    builder.setContext(context);
    builder.setQuality(quality);
    builder.setDuration(duration);
    builder.setBaseTime(baseTime);
    builder.setLimitTime(limitTime);
    return builder;
  }

  // The duration becomes endTime - startTime, capped at the given value.
  public void updateDuration(long duration) {
    // Long.MAX_VALUE is the Builder's unset default; replacing it first makes an open end time
    // equal the given duration.
    if (endTime == Long.MAX_VALUE) {
      endTime = duration;
    }
    // limitTime gets the same substitution but does not enter the calculation below.
    if (limitTime == Long.MAX_VALUE) {
      limitTime = duration;
    }

    // Example: startTime 2000, endTime unset and duration 10000 give endTime 10000, length 8000
    // and a stored duration of 8000; with startTime 0 and endTime 15000, length 15000 exceeds
    // 10000, so 10000 is stored.
    long length = endTime - startTime;
    if (length <= duration) {
      this.duration = length;
    } else {
      this.duration = duration;
    }
  }

  /**
   * Public mutable fields with defaults; each setter returns the builder for chaining, and build
   * passes the values to the constructor in its parameter order.
   */
  public static final class Builder {
    public Context context;
    public String filePath;
    public boolean enabled = true;
    public boolean adtsHeader = true;
    public int channelCount = 2;
    /**
     * 6 * 16 * 1024 is 98304.
     */
    public int bitrate = 6 * 16 * 1024;
    /**
     * AACObjectHE is an AAC profile, consistent with the AAC mime type audio/mp4a-latm set below.
     */
    public int profile = MediaCodecInfo.CodecProfileLevel.AACObjectHE;
    public int sampleRate = 44100;
    public long startTime = 0;
    /**
     * endTime and limitTime default to Long.MAX_VALUE, the open value that updateDuration
     * replaces.
     */
    public long endTime = Long.MAX_VALUE;
    public long duration = 0;
    public long limitTime = Long.MAX_VALUE;
    public long baseTime = 0;
    public String mimeType = "audio/mp4a-latm";
    public boolean verbose = false;
    public int quality = 100;

    public Builder setContext(Context context) {
      this.context = context;
      return this;
    }

    public Builder setEnabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public Builder setAdtsHeader(boolean adtsHeader) {
      this.adtsHeader = adtsHeader;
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

    public Builder setFilePath(String filePath) {
      this.filePath = filePath;
      return this;
    }

    public Builder setMimeType(String mimeType) {
      this.mimeType = mimeType;
      return this;
    }

    public Builder setProfile(int profile) {
      this.profile = profile;
      return this;
    }

    public Builder setSampleRate(int sampleRate) {
      this.sampleRate = sampleRate;
      return this;
    }

    public Builder setStartTime(long startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder setLimitTime(long limitTime) {
      this.limitTime = limitTime;
      return this;
    }

    public Builder setChannelCount(int channelCount) {
      this.channelCount = channelCount;
      return this;
    }

    public Builder setBitrate(int bitrate) {
      this.bitrate = bitrate;
      return this;
    }

    public Builder setBaseTime(long baseTime) {
      this.baseTime = baseTime;
      return this;
    }

    public Builder setQuality(int quality) {
      this.quality = quality;
      return this;
    }

    public AudioConfig build() {
      return new AudioConfig(context, enabled, adtsHeader, filePath, startTime, endTime, mimeType, channelCount, bitrate, profile,
                             sampleRate, duration, baseTime, limitTime, quality, verbose);
    }
  }

}
