package core.delivery.app.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** The older app's log: each line goes to logcat and, once {@link #init} has run, to a file. */
public final class FileUtils {

    private static File logFile;

    private FileUtils() {
    }

    public static synchronized void init(File dir) {
        logFile = dir == null ? null : new File(dir, "fd_app.log");
    }

    public static synchronized void log(String message) {
        Log.d("FdApp", message);
        if (logFile == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(System.currentTimeMillis() + " " + message + "\n");
        } catch (IOException e) {
            Log.w("FdApp", "log file not written", e);
        }
    }
}
