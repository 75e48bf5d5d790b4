/*
 * Forwards Logger calls to android.util.Log under the given tag at debug or error level; the
 * three-argument error form also writes the throwable's stack trace.
 */
package log;

import android.util.Log;

public final class LogHelper {

    public static void debug(Logger logger, String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(Logger logger, String tag, String message) {
        Log.e(tag, message);
    }

    public static void errorWithThrowable(Logger logger, String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
