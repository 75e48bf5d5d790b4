/*
 * Reacts to media load callbacks by sending numeric events to a BundleCallback and steering a
 * LivePlayer. In i0, a load that was not cancelled reports 2103, plus -2303 when the error's
 * cause's cause is a FileNotFoundException. A cancelled load with an HTTP 404 restarts a VOD
 * player, and one whose HttpDataSourceException is caused by a socket timeout reports -2301 and
 * cancels the player's tasks. e0 reports 2014 while the player is in realtime mode, and the other
 * callbacks are empty.
 */
package app.playback.events;

import androidx.annotation.Nullable;

import app.player.LivePlayer;
import app.ui.BundleCallback;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.LoadEventInfo;

public class MediaLoadErrorListener implements MediaSourceEventListener {
    public final LivePlayer monitor;

    @Override
    public void q(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    @Override
    public void n(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    @Override
    public void i0(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                    MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {

        // Only cancelled loads reach the HTTP handling below; a load that was not cancelled gets
        // only the generic report.
        if (!wasCanceled) {
            if (listener != null) {
                // 2103 is sent before the cause check, so a missing file produces 2103 and then
                // -2303.
                listener.onEvent(2103, null);

                // Report a missing file
                if (error != null) {
                    Throwable cause = error.getCause();
                    // Looks exactly two levels down. A FileNotFoundException that is the error's
                    // direct cause is not reported.
                    if (cause != null && cause.getCause() != null &&
                            cause.getCause() instanceof FileNotFoundException) {
                        listener.onEvent(-2303, null);
                    }
                }
            }
        } else {
            // Handle HTTP errors
            if (error instanceof HttpDataSource.InvalidResponseCodeException) {
                HttpDataSource.InvalidResponseCodeException responseError =
                        (HttpDataSource.InvalidResponseCodeException) error;

                // Handle 404 errors
                if (responseError.responseCode == 404) {
                    // Restarts only when the load data's b is positive, at its g value. This
                    // branch and the timeout branch both require monitor to be non-null.
                    if (monitor.isVodMode() && mediaLoadData.b > 0) {
                        monitor.restartAt(mediaLoadData.g);
                    }
                }
            } else if (error instanceof HttpDataSource.HttpDataSourceException) {
                Throwable cause = error.getCause();
                if (cause != null && cause instanceof SocketTimeoutException) {
                    if (listener != null) {
                        listener.onEvent(-2301, null);
                    }
                    // Unlike the reporting above it, cancelTasks runs even after the listener has
                    // been cleared.
                    monitor.cancelTasks();
                }
            }
        }
    }

    @Override
    public void N(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

    }

    @Override
    public void m(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

    }

    @Override
    public void e0(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        if ((listener != null) && (monitor != null) && monitor.isRealtimeMode()) {
            listener.onEvent(2014, null);
        }
    }

    /**
     * Every use is guarded by a null check, so clearListener silences events while the 404 restart
     * and the task cancellation still happen.
     */
    public BundleCallback listener;

    public void clearListener() {
        this.listener = null;
    }

    public MediaLoadErrorListener(BundleCallback listener, LivePlayer monitor) {
        this.listener = listener;
        this.monitor = monitor;
    }

}
