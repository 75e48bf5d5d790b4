/*
 * Holds playback figures in public fields that getters read back: rates, latency totals, format
 * summaries and an elapsed time. The constructor, reset and flush do nothing, so the values change
 * only through direct writes to the fields.
 */
package app.playback.events;

import android.os.Handler;

import app.ui.BundleCallback;
import com.google.android.exoplayer2.Format;

public class PlaybackStats  {
    public Format videoFormat, audioFormat;
    public float rate, minRate, peakRate;
    public long elapsedNanos = 0,lastTimestamp = 0 , totalLatency = 0;
    public int sampleCount = 0;

    public PlaybackStats(Handler handler,BundleCallback callback) {

    }

    public float getRate() {
       return rate;
    }

    public void reset() {
    }

    public void flush() {
    }

    public String getAudioFormatInfo() {
        // Joins three format fields with " | ", or returns an empty string when no format is set.
        return audioFormat != null ? audioFormat.m + " | " + audioFormat.A + " | " + audioFormat.z : "";
    }

    public long getAverageLatency() {
        // Integer average, with 0 returned when there are no samples; for example, 250 over 4
        // samples gives 62.
        return sampleCount != 0 ? totalLatency / sampleCount : 0;
    }

    public int getPositionMs() {
        // A negative elapsedNanos is set to 0 in the field itself. For example, 1,500,000,000 ns
        // returns 1500.
        if (elapsedNanos > 0) {
        } else {
            elapsedNanos = 0;
        }
        return (int) (elapsedNanos / 1000000);
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public float getPeakRate() {
        return peakRate;
    }

    public float getMinRate() {
        return minRate;
    }

    public String getVideoFormatInfo() {
        return videoFormat != null ? videoFormat.m + " | " + videoFormat.r + " | " + videoFormat.s : "";
    }
}
