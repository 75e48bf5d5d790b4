package app.playback.events;

import android.os.Handler;

import app.ui.BundleCallback;

import app.media.datasource.i0_2;
import app.media.datasource.n_2;
import app.media.datasource.p;

/**
 * Feeds transferred byte counts into a BandwidthWatcher and posts 2001 through the handler when a
 * transfer starts.
 */
public class BandwidthReportingListener extends EventRelay implements i0_2, BandwidthWatcher.BandwidthListener {
    public BandwidthWatcher bandwidthWatcher;

    public BandwidthReportingListener(Handler handler, BundleCallback callback) {
        super(handler, callback);
        bandwidthWatcher = new BandwidthWatcher();
    }

    @Override
    public void b(n_2 source, p connectionFilter, boolean isFatal) {
        bandwidthWatcher.stop();
    }

    @Override
    public void f(n_2 source, p connectionFilter, boolean isFatal, int bytesSent) {
        bandwidthWatcher.addBytes(bytesSent);
    }

    public int getBandwidth() {
        // Returns the estimate from the last closed window, or 0 before one closes.
        return bandwidthWatcher != null ? bandwidthWatcher.getBitrate() : 0;
    }

    @Override
    public void h(n_2 source, p connectionFilter, boolean isFatal) {
        // 2001 is queued before the watcher restarts its window at the current time.
        this.postEvent(2001, null);
        bandwidthWatcher.start(this);
    }

    @Override
    public void i(n_2 source, p connectionFilter, boolean isFatal) {

    }

    @Override
    public void onBitrateEstimate(int bitrate) {
        // This will be called by BandwidthWatcher when it has a new bitrate estimate
    }
}
