package logging;

import android.content.Context;

import java.io.File;

/**
 * Where the app's file logs are written; AppLogger hands this folder to the live-log uploader.
 */
public class LogDirs {
    public static String get(Context context) {
        return new File(context.getFilesDir(), "mlog").getPath();
    }
}
