package app.media4;

import android.util.Log;

/** The media SDK's log line: tag and message to the Android log. */
public final class MediaLog {
    private MediaLog() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
