package app.media4;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * Reads facts about an audio file.
 */
public class AudioUtils {

    /** The file's duration in milliseconds, or 0 when it can't be read. */
    public static long getDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            StreamUtils.release(retriever);
        }
    }
}
