/*
 * Immutable PCM format values: sample rate, channel count, bytes per sample and a buffer size in
 * bytes, built by AudioMixWorker and read by AudioSimpleEncoder.
 */
package app.audio.engine;

public class AudioFormatParams {
    public final int sampleRate;
    public final int channelCount;
    public final int bytesPerSample;
    public final int bufferSize;

    public AudioFormatParams(int sampleRate, int channelCount, int bytesPerSample, int bufferSize) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bytesPerSample = bytesPerSample;
        this.bufferSize = bufferSize;
    }
}
