/*
 * Holds one set of audio encoder settings: mime type, bit rate, sample rate, channel count and an
 * enabled flag. Builder starts from fixed defaults and offers chained setters for everything
 * except the mime type. build() copies the Builder's current fields into a new AudioConfig, so one
 * Builder can produce several configs.
 */
package media.config;

public class AudioConfig {
    public final int bitRate;
    public final String mimeType;
    public final int sampleRate;
    public int channelCount;
    public boolean enabled;

    public AudioConfig(String mimeType, int bitRate, int sampleRate, int channelCount, boolean enabled) {
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.enabled = enabled;
    }

    public static final class Builder {
        public int bitRate;
        public int channelCount;
        public boolean enabled;
        public String mimeType;
        public int sampleRate;

        public Builder() {
            // No setter exists for mimeType, so it keeps this value unless the public field is
            // assigned directly.
            this.mimeType = "audio/mp4a-latm";
            this.sampleRate = 44100;
            // 96 * 1024 gives 98304.
            this.bitRate = 96 * 1024;
            this.channelCount = 2;
            // Audio is off unless setEnabled(true) is called.
            this.enabled = false;
        }

        public Builder setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public AudioConfig build() {
            return new AudioConfig(this.mimeType, this.bitRate, this.sampleRate, this.channelCount, this.enabled);
        }

        public Builder setChannelCount(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
