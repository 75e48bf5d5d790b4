package app.logging;

import android.util.Log;

/**
 * Breadcrumb log of the media editor (stickers, gestures): lines go to logcat under their tag,
 * caught exceptions with the place they were caught.
 */
public class CrashLogger {

    private static final String TAG = "CrashLogger";

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logException(Throwable e, String where) {
        Log.e(TAG, where, e);
    }
}
