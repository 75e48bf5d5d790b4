package media;

import android.media.MediaMetadataRetriever;
import android.util.Log;

/**
 * Media-type helpers of the media SDK. A config media type is a bit set: 1 = photos, 2 = videos
 * (3 = both, the default). A mime type maps to 1 (image), 2 (video) or 4 (audio), the same
 * numbers the local media loaders use; anything else is 0.
 */
public class MediaTypeUtils {

    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 4;

    public static int getDefaultMediaType() {
        return TYPE_PHOTO | TYPE_VIDEO;
    }

    public static boolean isValidMediaType(int mediaType) {
        return (mediaType & (TYPE_PHOTO | TYPE_VIDEO)) != 0;
    }

    public static boolean supportsPhoto(int mediaType) {
        return (mediaType & TYPE_PHOTO) != 0;
    }

    public static boolean supportsVideo(int mediaType) {
        return (mediaType & TYPE_VIDEO) != 0;
    }

    /** Photos and videos both: the gallery then shows its grouped (tabbed) view. */
    public static boolean isMixedMedia(int mediaType) {
        return supportsPhoto(mediaType) && supportsVideo(mediaType);
    }

    public static boolean supportsGroupView(int mediaType) {
        return isMixedMedia(mediaType);
    }

    /** Photos only. */
    public static boolean isPhoto(int mediaType) {
        return supportsPhoto(mediaType) && !supportsVideo(mediaType);
    }

    /** Videos only. */
    public static boolean isVideo(int mediaType) {
        return supportsVideo(mediaType) && !supportsPhoto(mediaType);
    }

    public static int getMediaType(String mimeType) {
        if (mimeType == null) {
            return 0;
        }
        if (mimeType.startsWith("image")) {
            return TYPE_PHOTO;
        }
        if (mimeType.startsWith("video")) {
            return TYPE_VIDEO;
        }
        if (mimeType.startsWith("audio")) {
            return TYPE_AUDIO;
        }
        return 0;
    }

    /** A picture more than three times as tall as it is wide. */
    public static boolean isLongImage(MediaItem media) {
        return media.getHeight() > media.getWidth() * 3;
    }

    /** The video's duration in ms, 0 when the file can't be read. */
    public static int getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (Exception e) {
            Log.w("MediaTypeUtils", "getVideoDuration | " + path, e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The video's rotation in degrees, 0 when the file can't be read. */
    public static VideoInfo getVideoInfo(String path) {
        VideoInfo info = new VideoInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            info.rotation = rotation == null ? 0 : Integer.parseInt(rotation);
        } catch (Exception e) {
            Log.w("MediaTypeUtils", "getVideoInfo | " + path, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    public static class VideoInfo {
        public int rotation;
    }
}
