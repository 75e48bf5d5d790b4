package lognames;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

/**
 * The part of a log file name that tells the app's processes apart: the name after the colon of
 * a secondary process, "main" for the main process.
 */
public final class LogNameSuffix {
    private LogNameSuffix() {
    }

    public static String get() {
        String process = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if (TextUtils.isEmpty(process)) return "main";
        int colon = process.lastIndexOf(':');
        return colon < 0 ? "main" : process.substring(colon + 1);
    }
}
