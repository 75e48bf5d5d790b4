package logging;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging3.Logger2;
import app.logging3.TaggedLogger;
import app.logging4.LogConfig2;
import app.logging4.LogFacade;

/**
 * AppLogger's logger: sets up the file logger (LogConfig2) to write into LogDirs, with console
 * output and trace lines in debuggable builds, and passes each line to it through LogFacade.
 * Untagged lines go under DEFAULT_TAG.
 */
public class LoggerImpl implements Logger2 {
    public static final String DEFAULT_TAG = "AppLogger";

    public LoggerImpl(@NonNull Context context, boolean debuggable) {
        LogConfig2 config = LogConfig2.getInstance().setContext(context).setLogPath(LogDirs.get(context));
        config.debugMode = debuggable;
    }

    @Override
    public void verbose(@NonNull String msg, @Nullable Object... args) {
        LogFacade.trace(DEFAULT_TAG, msg, args);
    }

    @Override
    public void debug(@NonNull String msg, @Nullable Object... args) {
        LogFacade.debug(DEFAULT_TAG, msg, args);
    }

    @Override
    public void info(@NonNull String msg, @Nullable Object... args) {
        LogFacade.info(DEFAULT_TAG, msg, args);
    }

    @Override
    public void warn(@NonNull String msg, @Nullable Object... args) {
        LogFacade.warn(DEFAULT_TAG, msg, args);
    }

    @Override
    public void error(@Nullable Throwable tr, @NonNull String msg, @Nullable Object... args) {
        writeError(DEFAULT_TAG, tr, msg, args);
    }

    /**
     * The message is formatted before the stack trace is added, so a '%' in the trace is never
     * read as a format.
     */
    public static void writeError(@Nullable String tag, @Nullable Throwable tr, @NonNull String msg, @Nullable Object... args) {
        String text = args != null && args.length > 0 ? String.format(msg, args) : msg;
        if (tr != null) {
            text = text + "\n" + Log.getStackTraceString(tr);
        }
        LogFacade.error(tag, text);
    }

    @Override
    public void logObject(@Nullable Object obj) {
        LogFacade.info(DEFAULT_TAG, String.valueOf(obj));
    }

    @Override
    public TaggedLogger tagged(@Nullable String tag) {
        return new BaseTaggedLogger(tag) {
            @Override
            public void verbose(@NonNull String msg, @Nullable Object... args) {
                LogFacade.trace(this.tag, msg, args);
            }

            @Override
            public void info(@NonNull String msg, @Nullable Object... args) {
                LogFacade.info(this.tag, msg, args);
            }

            @Override
            public void error(@NonNull String msg, @Nullable Object... args) {
                writeError(this.tag, null, msg, args);
            }

            @Override
            public void logObject(@Nullable Object obj) {
                LogFacade.info(this.tag, String.valueOf(obj));
            }
        };
    }
}
