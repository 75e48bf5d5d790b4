package app.delivery.core.util;

import android.os.Handler;
import android.os.Looper;

/** One main-thread handler for the delivery screens' delayed work. */
public final class HandlerHolder {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private HandlerHolder() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
