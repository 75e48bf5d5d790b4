/*
 * Estimates throughput in bits per second from byte counts summed over fixed windows, 2000 ms
 * unless given otherwise. addBytes adds to the running total. Once more than the interval has
 * passed since the window start, it computes the bitrate, notifies any listener and then opens a
 * new window. start sets the listener and opens a fresh window; stop only clears the listener.
 */
package app.playback.events;

import android.util.Log;

import com.google.android.exoplayer2.util.Assertions;

public class BandwidthWatcher {
    public final long samplingIntervalMs;
    public long bytesTransferred;
    public long sampleStartTime;
    public int bitrate;
    public BandwidthListener callback = null;

    public BandwidthWatcher() {
        this(2000);  // 2 seconds interval
    }

    public BandwidthWatcher(long samplingIntervalMs) {
        this.samplingIntervalMs = samplingIntervalMs;
    }

    public void addBytes(int bytes) {
        bytesTransferred += bytes;
        long now = System.currentTimeMillis();
        // If start was never called, sampleStartTime is 0, so the first call closes a window
        // measured from the epoch.
        if (now - sampleStartTime > samplingIntervalMs) {
            // updateBitrate must run before resetSample, because it reads the byte total and start
            // time that resetSample overwrites.
            updateBitrate(now);
            resetSample(now);
        }
    }

    public final void updateBitrate(long now) {
        // Bytes per millisecond times 8000 gives bits per second
        bitrate = (int) (bytesTransferred * 8000.0F / (now - sampleStartTime));
        if(callback != null) {
            callback.onBitrateEstimate(bitrate);
        }
    }

    public int getBitrate() {
        return bitrate;
    }

    public final void resetSample(long now) {
        sampleStartTime = now;
        bytesTransferred = 0;
    }

    public interface BandwidthListener {
        void onBitrateEstimate(int bitrate);
    }

    public void start(BandwidthListener callback) {
        Log.d("BandwidthWatcher",
                "BandwidthWatcher start() with: callback = [" + callback + "]");
        Assertions.checkNotNull(callback);
        this.callback = callback;
        resetSample(System.currentTimeMillis());
    }

    public void stop() {
        Log.d("BandwidthWatcher",
                "stop()");
        this.callback = null;
    }
}
