/*
 * Static logging front end. init stores the application context, and the first logging call after
 * it builds the logger, crash handler and file writer under the class lock. Each log method calls
 * ensureInit and returns quietly while no context has been given. After that it forwards to the
 * shared logger. logThrowable can also send the error to the crash handler, only when the app is
 * debuggable, and to the file writer. If building the logger throws, an EmptyLogger takes its
 * place, so later calls still find a non-null logger.
 */
package app.logging3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import logging.BaseTaggedLogger;
import logging.EmptyLogger;
import logging.LogDirs;
import logging.LoggerImpl;
import logupload.LiveLogManager;

public class AppLogger {
    /**
     * Set by initLogger from isDebuggable before the logger is built. logThrowable sends crashes
     * to the crash handler only while this is true.
     */
    public static boolean debuggable = false;
    public static Context appContext;
    public static final BaseTaggedLogger.Empty noopLogger = new BaseTaggedLogger.Empty();
    @Nullable
    public static volatile Logger2 logger;
    /**
     * Built on first use by saveCrashReport, under the class lock with a second null check, so one
     * instance serves all later reports.
     */
    public static volatile PageEditView errorReporter;
    /**
     * Set only when building the logger throws, and by then logger already holds an EmptyLogger.
     */
    public static boolean initFailed = false;
    /**
     * Stays null until initLogger runs, and also if its construction throws; each use checks for
     * null first.
     */
    public static EditLayerHolder crashHandler;
    public static DialogInfo fileWriter;

    /**
     * Returns true once any logger exists, including the EmptyLogger fallback. Without a context
     * from init it returns false, so callers drop their call.
     */
    public static boolean ensureInit() {
        if (isInitialized()) {
            return true;
        } else if (appContext == null) {
            // Logged on every call made before init, since nothing is cached on this path.
            Log.i("Log", "checkInit(), init is null, ignore");
            return false;
        } else if (initFailed) {
            return false;
        } else {
            // Double-checked: the first caller builds everything while other threads wait on the
            // lock, and the inner check stops initLogger from running a second time.
            if (logger == null) {
                synchronized (AppLogger.class) {
                    if (logger == null) {
                        initLogger(appContext);
                    }
                }
                // initLogger assigns logger on both its success and its failure path, so this is
                // true after the first build.
                return logger != null;
            }
            return true;
        }

    }

    public static void logObject(@Nullable Object object) {
        // The same guard as every log method: calls are dropped until init has supplied a context.
        if (!ensureInit() || !isInitialized()) {
            return;
        }

        logger.logObject(object);
    }

    public static void verbose(@NonNull String msg, @Nullable Object... args) {
        if (!ensureInit() || !isInitialized()) {
            return;
        }

        logger.verbose(msg, args);
    }

    public static void debug(@NonNull String msg, @Nullable Object... args) {
        if (!ensureInit() || !isInitialized()) {
            return;
        }
        logger.debug(msg, args);
    }

    public static void info(@NonNull String msg, @Nullable Object... args) {
        if (!ensureInit() || !isInitialized()) {
            return;
        }
        logger.info(msg, args);
    }

    public static void warn(@NonNull String msg, @Nullable Object... args) {
        if (!ensureInit() || !isInitialized()) {
            return;
        }
        logger.warn(msg, args);
    }

    public static void error(@Nullable Throwable e, @NonNull String msg, @Nullable Object... args) {
        // Both flags are false, so only the logger step runs, never the crash or file steps.
        logThrowable(e, msg, false, false, args);
    }

    public static void logThrowable(@Nullable Throwable e, @NonNull String msg, boolean isCrash, boolean isToFile, @Nullable Object... args) {
        // The logger call sits outside the try below, so its exceptions reach the caller.
        // Exceptions from the crash and file steps are caught and printed.
        if (ensureInit() && isInitialized()) {
            logger.error(e, msg, args);
        }
        try {
            if (debuggable && isCrash && crashHandler != null) {
                crashHandler.handleCrash(e, msg);
                saveCrashReport(e);
            }
            if (isToFile && fileWriter != null) {
                // TextUtils.isEmpty treats null and "" alike. With msg "", no message line is
                // written, but the wrapped throwable below still is.
                if (!TextUtils.isEmpty(msg)) {
                    fileWriter.writeMessage(msg);
                }
                // The wrapper keeps the message and the cause together in one trace. With e null,
                // it carries only the message.
                Throwable simpleException = new Throwable(msg, e);
                fileWriter.writeThrowable(simpleException);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void writeFile(@NonNull String msg) {
        // Called for its side effect: before the first build fileWriter is null and the write is
        // skipped silently.
        ensureInit();
        if (fileWriter != null) {
            fileWriter.writeMessage(msg);
        }
    }

    public static void writeFileThrowable(@NonNull Throwable throwable) {
        ensureInit();
        if (fileWriter != null) {
            fileWriter.writeThrowable(throwable);
        }
    }

    /**
     * Only records the application context, and nothing is built until the first logging call. A
     * null context leaves any earlier one in place.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        Log.i("Log", "init be called");
    }

    /**
     * The two try blocks are independent: a failure building the logger still lets the crash
     * handler and file writer be created, and the reverse.
     */
    public static void initLogger(@NonNull Context context) {
        try {
            // Must come first, because the value is passed into the logger being built.
            debuggable = isDebuggable(context);
            logger = new LoggerImpl(context, debuggable);
            registerConfig(context);
        } catch (Throwable e) {
            Log.e("Log", "init log failed", e);
            // Keeps logger non-null, so ensureInit stops retrying and the guards let calls
            // through.
            logger = new EmptyLogger();
            initFailed = true;
        }
        try {
            crashHandler = new EditLayerHolder(context);
            fileWriter = new DialogInfo();
        } catch (Throwable e) {
            Log.e("Log", "init log failed", e);
        }
    }

    public static boolean isInitialized() {
        return logger != null;
    }

    public static void registerConfig(@NonNull Context context) {
        // Runs inside initLogger's first try, after logger is assigned. If this throws, the logger
        // just built is replaced by EmptyLogger.
        LiveLogManager.addLogDir(LogDirs.get(context));
    }

    public static TaggedLogger getTaggedLogger(@Nullable String tag) {
        // Before init, callers get the shared noopLogger instead of null, so they need no null
        // check.
        if (!ensureInit() || !isInitialized()) {
            return getNoopLogger();
        }

        return logger.tagged(tag);
    }

    /** The tag that logs and reports name an object by: its class's simple name. */
    public static String getTag(@NonNull Object owner) {
        return owner.getClass().getSimpleName();
    }

    public static TaggedLogger getNoopLogger() {
        return noopLogger;
    }


    public static void saveCrashReport(Throwable th) {
        // Builds the reporter from appContext as stored by init. The double check under the class
        // lock builds it once, even when crashes come from several threads.
        if (errorReporter == null) {
            synchronized (AppLogger.class) {
                if (errorReporter == null) {
                    PageEditView.OnCancelListener builder = new PageEditView.OnCancelListener(appContext);
                    // The limit works out to 500 * 1024 = 512000.
                    builder.setMaxSize(500 * 1024);
                    builder.setName("error");
                    errorReporter = builder.build();
                }
            }
        }

        errorReporter.saveError(th, null);
    }

    public static boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        }
        // Example: a package named app.int counts as debuggable even without the manifest flag. If
        // reading the flags throws, this suffix test alone decides.
        boolean isDebug = context.getPackageName().endsWith(".int");
        try {
            // 2 is ApplicationInfo.FLAG_DEBUGGABLE
            isDebug = (context.getApplicationInfo().flags & 2) != 0 || isDebug;
        } catch (Exception e) {
            Log.e("Log", "checkLoggable: ", e);
        }

        return isDebug;
    }
}
