package app.logging3;

import android.util.Log;

import androidx.annotation.NonNull;

import app.logging4.LogFacade;

/**
 * AppLogger's file writer: lines and throwables go straight to the file log (LogFacade), whatever
 * the logger's own level.
 */
public class DialogInfo {
    public static final String TAG = "AppLoggerFile";

    public void writeMessage(@NonNull String msg) {
        LogFacade.info(TAG, msg);
    }

    public void writeThrowable(@NonNull Throwable throwable) {
        LogFacade.info(TAG, Log.getStackTraceString(throwable));
    }
}
