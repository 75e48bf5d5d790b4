package app.media4;

import android.media.MediaMetadataRetriever;

/**
 * Closing of streams, readers and media retrievers in finally blocks, where a failure to close
 * must not hide the result.
 */
public class StreamUtils {

    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void release(MediaMetadataRetriever retriever) {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
