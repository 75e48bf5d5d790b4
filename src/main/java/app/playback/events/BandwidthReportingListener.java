/*
 * Feeds ExoPlayer transfer callbacks into a BandwidthWatcher and relays one event through the
 * EventRelay handler. h posts event 2001, then starts the watcher with this object as its
 * listener, which also opens a fresh sample window. f adds each reported byte count, and b stops
 * the watcher. Callers read the latest estimate through getBandwidth.
 */
package app.playback.events;

import android.os.Handler;

import app.ui.BundleCallback;

import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public class BandwidthReportingListener extends EventRelay implements TransferListener, BandwidthWatcher.BandwidthListener {
    public BandwidthWatcher bandwidthWatcher;

    public BandwidthReportingListener(Handler handler, BundleCallback callback) {
        super(handler, callback);
        bandwidthWatcher = new BandwidthWatcher();
    }

    @Override
    public void b(DataSource source, DataSpec connectionFilter, boolean isFatal) {
        // stop only detaches the listener, so byte counts passed to f after this still build up
        // and still update the bitrate.
        bandwidthWatcher.stop();
    }

    @Override
    public void f(DataSource source, DataSpec connectionFilter, boolean isFatal, int bytesSent) {
        bandwidthWatcher.addBytes(bytesSent);
    }

    public int getBandwidth() {
        // Returns 0 if the public field was set to null; otherwise it returns the last computed
        // bitrate, which stays 0 until a first window closes.
        return bandwidthWatcher != null ? bandwidthWatcher.getBitrate() : 0;
    }

    @Override
    public void h(DataSource source, DataSpec connectionFilter, boolean isFatal) {
        this.postEvent(2001, null);
        bandwidthWatcher.start(this);
    }

    @Override
    public void i(DataSource source, DataSpec connectionFilter, boolean isFatal) {

    }

    @Override
    public void onBitrateEstimate(int bitrate) {
        // This will be called by BandwidthWatcher when it has a new bitrate estimate
    }
}
