/*
 * Static logging facade that forwards tagged messages at five levels to the ILog last passed to
 * setLog, and silently drops them while none is set. The varargs overloads format the message
 * first.
 */
package com.dalveren.react.sdk.log;

import androidx.annotation.NonNull;

import java.util.Locale;

public class ReactLog {
    public static ILog iLog;

    public static void setLog(ILog iLog) {
        ReactLog.iLog = iLog;
    }

    public static void e(String tag, String text, Throwable tr) {
        if (iLog != null) {
            iLog.e(tag, text, tr);
        }
    }

    public static void w(String tag, String text) {
        if (iLog != null) {
            iLog.w(tag, text);
        }
    }

    public static void i(String tag, String text) {
        if (iLog != null) {
            iLog.i(tag, text);
        }
    }

    public static void d(String tag, String text) {
        if (iLog != null) {
            iLog.d(tag, text);
        }
    }

    public static void v(String tag, String text) {
        if (iLog != null) {
            iLog.v(tag, text);
        }
    }

    public static void e(@NonNull String tag, @NonNull String format, Object... args) {
        // Formats with the default locale before e checks iLog, so the formatting work happens
        // even when no ILog is set.
        e(tag, String.format(Locale.getDefault(), format, args), (Throwable) null);
    }

    public static void i(String tag, String format, Object... args) {
        if (iLog != null) {
            try {
                // A format or argument mismatch is swallowed and the raw format string is logged
                // instead; for example i(tag, "%d", "x") logs "%d".
                format = String.format(format, args);
            } catch (Exception ignore) { }
            iLog.i(tag, format);
        }
    }

}
