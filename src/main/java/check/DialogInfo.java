package check;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import media.MediaItem;

/**
 * The media picker's checks on a video before it may be selected: a container and codec the
 * editor can read, a resolution no larger than 4K, and a shape that is not a thin strip.
 */
public class DialogInfo {
    public static final int FORMAT_OK = 0;
    /** A container or codec the editor does not read. */
    public static final int FORMAT_UNSUPPORTED = 2;
    /** A file whose video cannot be read at all. */
    public static final int FORMAT_ABNORMAL = 3;

    public static final long MAX_PIXELS = 3840L * 2160L;
    public static final float MAX_RATIO = 3f;

    public static final Map<String, int[]> recordedSizes = new HashMap<>();

    /** Keeps the size the gallery read for a path, for items whose own size is not known. */
    public static synchronized void recordSize(String path, int width, int height) {
        if (path != null && width > 0 && height > 0) {
            recordedSizes.put(path, new int[]{width, height});
        }
    }

    public static int getFormatErrorCode(String path) {
        if (TextUtils.isEmpty(path)) {
            return FORMAT_ABNORMAL;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String mime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            if (mime != null && !mime.equals("video/mp4") && !mime.equals("video/3gpp")
                    && !mime.equals("video/quicktime")) {
                return FORMAT_UNSUPPORTED;
            }
            if (!"yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                return FORMAT_ABNORMAL;
            }
            return FORMAT_OK;
        } catch (RuntimeException e) {
            return FORMAT_ABNORMAL;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isSupportedFormat(String path) {
        return getFormatErrorCode(path) == FORMAT_OK;
    }

    public static boolean isHighResolution(MediaItem item) {
        int[] size = sizeOf(item);
        return (long) size[0] * size[1] > MAX_PIXELS;
    }

    public static boolean isAbnormalRatio(MediaItem item, String jobId) {
        int[] size = sizeOf(item);
        int shorter = Math.min(size[0], size[1]);
        if (shorter <= 0) {
            return false;
        }
        return Math.max(size[0], size[1]) / (float) shorter > MAX_RATIO;
    }

    public static synchronized int[] sizeOf(MediaItem item) {
        if (item.getWidth() > 0 && item.getHeight() > 0) {
            return new int[]{item.getWidth(), item.getHeight()};
        }
        int[] recorded = recordedSizes.get(item.getPath());
        return recorded != null ? recorded : new int[]{0, 0};
    }
}
