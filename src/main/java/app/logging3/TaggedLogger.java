/*
 * Per-tag logger handed out by the front end, with three levels: verbose, info and error, the last
 * without a throwable. setTag can change its tag.
 */
package app.logging3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TaggedLogger {
    public abstract void verbose(@NonNull String msg, @Nullable Object... args);

    public abstract void info(@NonNull String msg, @Nullable Object... args);

    public abstract void error(@NonNull String msg, @Nullable Object... args);

    public abstract void setTag(@Nullable String tag);

    public abstract void logObject(@Nullable Object obj);
}
