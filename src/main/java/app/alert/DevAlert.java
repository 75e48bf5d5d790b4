/*
 * Static entry point that picks an AlertLogger once and forwards log calls to it; every log method
 * silently does nothing until init has run.
 */
package app.alert;

import android.app.Application;

import dialog.DialogAlertLogger;
import noop.NoOpAlertLogger;

public class DevAlert {

    public static AlertLogger logger;

    public static void init(Application app, boolean keepAlertDialog) {
        // Only the first init takes effect; later calls keep the existing logger whatever
        // keepAlertDialog says.
        if (logger == null) {
            if (keepAlertDialog) {
                logger = new DialogAlertLogger(app, new AlertConfig.Builder().build());
            } else {
                logger = new NoOpAlertLogger();
            }
            logger.init(app);
        }
    }

    public static void logError(String tag, String msg) {
        if (logger != null) {
            // A fresh RuntimeException records the caller's stack trace, which gives the logger a
            // throwable even though nothing was thrown.
            logger.error(tag, msg, new RuntimeException());
        }
    }

    public static void logWarning(String tag, String msg) {
        if (logger != null) {
            logger.warning(tag, msg, new RuntimeException());
        }
    }

    public static void logThrowable(String tag, Throwable e) {
        if (logger != null) {
            logger.error(tag, "", e);
        }
    }

}
