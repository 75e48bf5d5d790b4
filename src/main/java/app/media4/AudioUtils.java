package app.media4;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import media.config.AudioConfig;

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

    /**
     * The smallest PCM 16-bit buffer a recording of this config takes. Its rate is the config's
     * bitRate, the field the encoders use as the sample rate.
     */
    public static int getBufferSize(AudioConfig config) {
        int channels = config.channelCount == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        return AudioRecord.getMinBufferSize(config.bitRate, channels, AudioFormat.ENCODING_PCM_16BIT);
    }
}
