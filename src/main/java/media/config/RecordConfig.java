/*
 * Keeps mutable recording settings with built-in defaults and turns them into encoder configs.
 * toAudioConfig passes the audio fields through AudioConfig.Builder. toVideoConfig passes the
 * video fields through VideoConfig.Builder, but takes the frame size from EndPointGetter by
 * profile rather than from videoWidth and videoHeight.
 */
package media.config;

import endpoint.EndPointGetter;

public class RecordConfig {
    public boolean audioEnabled = true;
    public int audioSampleRate = 44100;
    /**
     * Bit rates are kept in bits per second as multiples of 1024: 96 * 1024 = 98304 and 1000 *
     * 1024 = 1024000.
     */
    public int audioBitRate = 96 * 1024;
    public int audioChannels = 1;
    public int frameRate = 20;
    public int keyFrameInterval = 20;
    public int profile = 1;
    public int videoBitRate = 1000 * 1024;
    public int minBitRate = 400 * 1024;
    public int maxBitRate = 1200 * 1024;
    public int keyFrameFactor = 3;
    public int qualityLevel = 3;
    public boolean recordAudio = true;
    public boolean videoEnabled = true;
    public int videoWidth = 1280;
    public int videoHeight = 720;

    public int getKeyFrameInterval() {
        return keyFrameInterval;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public boolean isRecordAudio() {
        return recordAudio;
    }

    public void setKeyFrameInterval(int keyFrameInterval) {
        this.keyFrameInterval = keyFrameInterval;
    }


    public void setRecordAudio(boolean recordAudio) {
        this.recordAudio = recordAudio;
    }

    /**
     * Clamps the level into 0..3 and maps negative input to 3: -1 gives 3, 5 gives 3, and 2 stays
     * 2.
     */
    public void setQualityLevel(int qualifyLevel) {
        if (qualifyLevel < 0) {
            qualifyLevel = 3;
        }
        this.qualityLevel = qualifyLevel > 3 ? 3 : qualifyLevel;
    }

    public void setAudioEnabled(boolean enable) {
        // No-op.
    }

    public void setVideoBitRateKbps(int bitRateKbps) {
        // Converts with a factor of 1024, so 1000 becomes 1024000.
        this.videoBitRate = bitRateKbps * 1024;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        // No-op.
    }

    public AudioConfig toAudioConfig() {
        AudioConfig.Builder builder = new AudioConfig.Builder();
        builder.setBitRate(audioBitRate);
        // audioChannels defaults to 1, which replaces the Builder's default of 2; the mime type
        // stays at the Builder default.
        builder.setChannelCount(audioChannels);
        builder.setSampleRate(audioSampleRate);
        builder.setEnabled(audioEnabled);
        return builder.build();
    }

    public VideoConfig toVideoConfig() {
        VideoConfig.Builder builder = new VideoConfig.Builder();
        builder.setBitRate(videoBitRate);
        builder.setFrameRate(frameRate);
        // The interval comes from the frame rate, not from the keyFrameInterval field: with the
        // defaults, 20 * 3 = 60.
        builder.setKeyFrameInterval(frameRate * keyFrameFactor);
        builder.setMinBitRate(minBitRate);
        builder.setMaxBitRate(maxBitRate);
        builder.setRotation(qualityLevel);
        builder.setHeight(EndPointGetter.getHeight(profile));
        builder.setWidth(EndPointGetter.getWidth(profile));

        return builder.build();
    }
}
