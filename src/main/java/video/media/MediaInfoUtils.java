/*
 * Builds tracking data for media. It adds device fields and a file's audio and video MIME types to
 * a JSONObject, maps the app's country code to a short region prefix, and takes a path's
 * extension. A null JSONObject is skipped, and JSON or extraction errors are printed rather than
 * thrown.
 */
package video.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import app.media.MediaUtils;

import app.sdk.SdkRegistryHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfoUtils {

    public static void putDeviceInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                jsonObject.put("manufacturer", Build.MANUFACTURER);
                jsonObject.put("model", Build.MODEL);
                jsonObject.put("sysversion", Build.VERSION.SDK_INT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void putMediaMimes(JSONObject jsonObject, String path) {
        // Both default to an empty string, which is what gets written when the file cannot be
        // opened, has no such track or its format lacks a MIME key.
        String audioMime = "";
        String videoMime = "";
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int audioIndex = MediaUtils.selectAudioTrack(extractor);
            if (audioIndex >= 0) {
                MediaFormat format;
                format = extractor.getTrackFormat(audioIndex);
                if (format != null && format.containsKey(MediaFormat.KEY_MIME)) {
                    audioMime = format.getString(MediaFormat.KEY_MIME);
                }
            }
            int videoIndex = MediaUtils.selectVideoTrack(extractor);
            if (videoIndex >= 0) {
                MediaFormat format = extractor.getTrackFormat(videoIndex);
                if (format != null && format.containsKey(MediaFormat.KEY_MIME)) {
                    videoMime = format.getString(MediaFormat.KEY_MIME);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released in finally, so the extractor is freed on both success and failure, and the
            // JSON fields are still written after an error.
            extractor.release();
        }
        if (jsonObject != null) {
            try {
                jsonObject.put("videoMime", videoMime);
                jsonObject.put("audioMime", audioMime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getCountryCode() {
        return SdkRegistryHolder.getSdkRegistry().getApplicationModule().getApplicationData().getCountry();
    }

    public static String getRegionPrefix() {
        String countryCode = getCountryCode();
        // Only the seven listed codes get a lowercase prefix, such as "SG" giving "sg"; any other
        // code, or null, gives an empty string.
        if ("SG".equals(countryCode)) {
            return "sg";
        } else if ("ID".equals(countryCode)) {
            return "id";
        } else if ("MY".equals(countryCode)) {
            return "my";
        } else if ("TW".equals(countryCode)) {
            return "tw";
        } else if ("TH".equals(countryCode)) {
            return "th";
        } else if ("VN".equals(countryCode)) {
            return "vn";
        } else if ("PH".equals(countryCode)) {
            return "ph";
        } else {
            return "";
        }
    }

    public static String getFileExtension(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                // Keeps everything from the last dot, dot included, so "/v/clip.mp4" gives ".mp4";
                // with no dot, lastIndexOf returns -1, substring throws, and the catch falls
                // through to the empty result.
                String fileName = path.substring(path.lastIndexOf("."), path.length());
                if (!TextUtils.isEmpty(fileName)) {
                    return fileName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
