package app.media4;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

/**
 * Facts about local audio files that the music pieces of the media SDK read.
 */
public final class AudioUtils {

    private AudioUtils() {
    }

    /** The file's duration in ms, 0 when there is no path or the file can't be read. */
    public static long getDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            Log.w("AudioUtils", "getDuration | " + path, e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
