/*
 * Plain holder for an audio stream's bitrate, channel value and sample rate, as public ints with
 * matching getters and setters; all three stay zero until set.
 */
package com.dalveren.sz.mediasdk.data;

public class MediaAudioMeta {

    public int audioBitrate;
    public int audioChannel;
    public int audioSampleRate;

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public int getAudioChannel() {
        return audioChannel;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setAudioChannel(int audioChannel) {
        this.audioChannel = audioChannel;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

}
