/*
 * Routes tagged log messages at four levels, plus two forms that take a Throwable, to one shared
 * Logger2 kept in a static field, so that field must be set before any message is recorded.
 */
package aldebex.util;

import androidx.annotation.NonNull;

import app.log.Logger2;

/**
 * Static front for Logger2 that puts "aldebex-" before every tag. While no logger is set, every
 * call does nothing.
 */
public final class GatewayLog
{
    /**
     * Volatile so that a logger set or cleared on one thread is seen by calls made on other
     * threads.
     */
    public static volatile Logger2 logger;

    public static void debug(String tag, String message)
    {
        // The field is read once into a local, so a concurrent switch to null between the check
        // and the call cannot throw.
        Logger2 current = logger;
        if (null != current) current.d("aldebex-" + tag, message);
    }

    public static void info(String tag, String message)
    {
        Logger2 current = logger;
        if (null != current) current.i("aldebex-" + tag, message);
    }

    public static void error(String tag, String message)
    {
        Logger2 current = logger;
        if (null != current) current.e("aldebex-" + tag, message);
    }

    /**
     * Despite the debug name, the throwable is passed to Logger2.exception.
     */
    public static void debugThrowable(String tag, @NonNull Throwable th)
    {
        Logger2 current = logger;
        if (null != current) current.exception("aldebex-" + tag, th);
    }

    public static void warn(String tag, String message)
    {
        Logger2 current = logger;
        if (null != current) current.w("aldebex-" + tag, message);
    }

    /**
     * Reports through Logger2.fatal, not e.
     */
    public static void errorThrowable(String tag, @NonNull Throwable th)
    {
        Logger2 current = logger;
        if (null != current) current.fatal("aldebex-" + tag, th);
    }
}
