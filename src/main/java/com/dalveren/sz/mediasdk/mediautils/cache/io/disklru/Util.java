package com.dalveren.sz.mediasdk.mediautils.cache.io.disklru;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charsets and closing helpers of the media cache journal.
 */
public final class Util {
    public static final Charset US_ASCII = StandardCharsets.US_ASCII;
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private Util() {
    }

    /** Closes without throwing; a null closeable is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (IOException ignored) {
        }
    }
}
