package tracking;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Whether a video is already on the device far enough for playback to start without loading.
 */
public class UsageTracker {
    /**
     * A local file counts when it holds at least minBytes; a remote address is streamed (the
     * player keeps no download cache), so it never counts.
     */
    public static boolean isCached(Context context, String path, long minBytes) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() >= minBytes;
    }
}
