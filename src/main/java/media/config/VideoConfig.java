/*
 * Holds one set of video encoder settings, mostly final, created through the nested Builder. The
 * Builder starts from fixed defaults for a "video/avc" stream. Its chained setters override the
 * bit rate, frame rate, key frame interval, frame size, bit rate bounds and rotation. build()
 * applies the high-quality override before calling the constructor.
 */
package media.config;

public class VideoConfig {
    public final int bitRate;
    public final String mimeType;
    public final int profile;
    public final int level;
    public final int frameRate;
    public final int keyFrameInterval;
    public final int height;
    public final int width;
    /**
     * rotation, encoderState and preset are not final, so they can change after the config is
     * built. Because encoderState is volatile, a write on one thread is visible to reads on other
     * threads.
     */
    public int rotation;
    public volatile int encoderState;
    public String preset;

    public VideoConfig(
            String mimeType,
            int profile,
            int level,
            int keyFrameInterval,
            int bitRate,
            int maxBitRate,
            int minBitRate,
            int frameRate,
            int height,
            int width,
            String preset,
            int rotation,
            boolean isHighVideoQuality) {
        this.mimeType = mimeType;
        this.profile = profile;
        this.level = level;
        this.keyFrameInterval = keyFrameInterval;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.preset = preset;
        this.rotation = rotation;
        this.height = height;
        this.width = width;
    }

    /**
     * All fields are public. profile, level, mimeType, preset and useHighVideoQuality have no
     * setter and are changed only by direct assignment.
     */
    public static final class Builder {
        public int bitRate;
        public int frameRate;
        public int height;
        public int keyFrameInterval;
        public String mimeType;
        public String preset;
        public int profile;
        public int level;
        public int width;
        public int maxBitRate;
        public int minBitRate;
        public int rotation;
        public boolean useHighVideoQuality;

        public Builder() {
            this.mimeType = "video/avc";
            this.profile = 1;
            this.level = 1024;
            this.keyFrameInterval = 48;
            // 2 * 1024000 gives 2048000, used for both the target and the maximum bit rate.
            this.bitRate = 2 * 1024000;
            this.maxBitRate = 2 * 1024000;
            this.minBitRate = 500000;
            this.frameRate = 24;
            // The default frame is 640 wide by 360 high.
            this.height = 360;
            this.width = 640;
            this.preset = "veryfast";
            this.rotation = 0;
            this.useHighVideoQuality = false;
        }


        public VideoConfig build() {
            // The override writes into the Builder itself. Once a build has run with the flag set,
            // profile stays 2 for later builds even if the flag is cleared.
            if (this.useHighVideoQuality) {
                this.profile = 2;
                this.level = 1024;
            }
            return new VideoConfig(this.mimeType, this.profile, this.level, this.keyFrameInterval, this.bitRate, this.maxBitRate, this.minBitRate, this.frameRate, this.height, this.width, preset, rotation, useHighVideoQuality);
        }

        public Builder setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setKeyFrameInterval(int keyFrameInterval) {
            this.keyFrameInterval = keyFrameInterval;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setMaxBitRate(int maxBitRate) {
            this.maxBitRate = maxBitRate;
            return this;
        }

        public Builder setMinBitRate(int minBitRate) {
            this.minBitRate = minBitRate;
            return this;
        }


        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }
    }
}
