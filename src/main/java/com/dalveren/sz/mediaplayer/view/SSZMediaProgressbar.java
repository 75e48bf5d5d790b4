/*
 * A ProgressBar that waits 200 ms before it really appears, so short operations never flash a
 * spinner, while hiding takes effect at once. setVisibility records the requested value, which
 * getVisibility reports even while the real show is still pending. A pending show is posted on the
 * main-thread handler and is cancelled by any later non-VISIBLE call. When it runs, it reaches the
 * bar through a weak reference and calls showView.
 */
package com.dalveren.sz.mediaplayer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class SSZMediaProgressbar extends ProgressBar {
    /**
     * Despite its name, this runnable performs the delayed show, not a hide.
     */
    public Runnable hideRunnable = new DelayedShowRunnable(this);
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The last requested visibility, which can differ from what is on screen during the 200 ms
     * delay.
     */
    public int visibility;

    public SSZMediaProgressbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getVisibility() {
        return visibility;
    }

    // Showing is delayed by 200 ms; any other visibility is applied at once.
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            this.visibility = visibility;
            handler.postDelayed(hideRunnable, 200);
        } else {
            this.visibility = visibility;
            handler.removeCallbacks(hideRunnable);
            super.setVisibility(visibility);
        }
    }

    public static class DelayedShowRunnable implements Runnable {

        /**
         * A weak reference, so a queued runnable does not keep a discarded bar reachable; run does
         * nothing once the bar has been collected.
         */
        public WeakReference<SSZMediaProgressbar> viewRef;

        public DelayedShowRunnable(SSZMediaProgressbar view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            SSZMediaProgressbar self;
            if (viewRef != null && (self = viewRef.get()) != null) {
                self.showView();
            }
        }
    }

    public final void showView() {
        // Calls the parent method directly, bypassing the delay logic in the override.
        super.setVisibility(VISIBLE);
    }
}
