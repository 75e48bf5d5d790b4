package util;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;

/** Closing streams whose close errors don't matter. */
public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }
}
