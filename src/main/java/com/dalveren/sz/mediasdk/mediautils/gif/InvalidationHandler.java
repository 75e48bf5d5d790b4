/*
 * Relays main-thread messages to a weakly held GifDrawable: MSG_TYPE_INVALIDATION makes it
 * invalidate itself, and any other what value is passed to every listener in its mListeners via
 * onAnimationCompleted.
 */
package com.dalveren.sz.mediasdk.mediautils.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class InvalidationHandler extends Handler {

    public static final int MSG_TYPE_INVALIDATION = -1;

    public final WeakReference<GifDrawable> mDrawableRef;

    public InvalidationHandler(GifDrawable drawable) {
        // Binding to the main looper makes handleMessage run on the UI thread.
        super(Looper.getMainLooper());

        mDrawableRef = new WeakReference<>(drawable);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        GifDrawable drawable = mDrawableRef.get();
        // Once the drawable has been garbage-collected, pending messages are dropped.
        if (drawable == null) {
            return;
        }
        if (msg.what == MSG_TYPE_INVALIDATION) {
            drawable.invalidateSelf();
        } else {
            for (AnimationListener listener : drawable.mListeners) {
                listener.onAnimationCompleted(msg.what);
            }
        }
    }
}
