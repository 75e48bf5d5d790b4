/*
 * Contract that the static front end forwards to. Each level takes a message plus optional args,
 * error also takes an optional throwable, and tagged returns a per-tag logger.
 */
package app.logging3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Logger2 {
    void debug(@NonNull String msg, @Nullable Object... args);
    void error(@Nullable Throwable tr, @NonNull String msg, @Nullable Object... args);
    void info(@NonNull String msg, @Nullable Object... args);
    void logObject(@Nullable Object obj);
    TaggedLogger tagged(@Nullable String tag);
    void verbose(@NonNull String msg, @Nullable Object... args);
    void warn(@NonNull String msg, @Nullable Object... args);
}
