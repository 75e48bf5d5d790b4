/*
 * Empty PlayerListener whose constructor takes a Handler and a BundleCallback and keeps neither.
 */
package app.playback.events;

import android.os.Handler;

import app.ui.BundleCallback;
import app.ui.PlayerListener;

public class NoOpListener implements PlayerListener {

    public NoOpListener(Handler handler, BundleCallback bundleCallback) {
    }
}
