/*
 * Holds the types an upload reports through: a callback for progress, pause, status, result, error
 * and start events, a plain counters holder, and a PublishResult carrying the upload outcome and
 * video metadata. It also maps a fixed set of numeric error codes to their names through a static
 * map that the lookup fills when it finds it empty.
 */
package app.upload5;

import java.util.HashMap;

import okhttp3.Protocol;

public class UploadErrors {

    public interface PublishCallback {
        void onPublicProgress(long step, long total);

        void onPausePublish();

        void onStatusChanged(int result);

        void onPublishResult(PublishResult result);

        void onPublishError(PublishResult result);

        void onStartPublish(String serverId);
    }

    /**
     * Plain integer holder with no logic of its own; nothing in these files reads or writes it.
     */
    public static class Counters {
        public int errorCode;
        public int status;
        public int uploaded;
        public int total;
        public int speed;
        public int retries;
    }

    /**
     * Uploaders fill this field by field; fields they skip stay zero or null, and toString prints
     * them anyway, including the width, height, fps and bitrate fields declared after it.
     */
    public static class PublishResult {
        public int retCode;
        public int sdkCode;
        public String descMsg;

        public String vid;

        public long mid;

        public String videoId;

        public String videoUrl;

        public String coverUrl;

        public String videoMd5;

        public long videoSize;

        public long uploadTime;

        public int duration;

        public String connectionIp;

        public String serverId;

        public Protocol protocol;

        public String smid;

        @Override
        public String toString() {
            return "PublishResult{" +
                    "vid='" + vid + '\'' +
                    ", mid=" + mid +
                    ", serverId='" + serverId + '\'' +
                    ", retCode=" + retCode +
                    ", sdkCode=" + sdkCode +
                    ", descMsg='" + descMsg + '\'' +
                    ", videoId='" + videoId + '\'' +
                    ", videoURL='" + videoUrl + '\'' +
                    ", coverURL='" + coverUrl + '\'' +
                    ", videoMd5='" + videoMd5 + '\'' +
                    ", videoSize=" + videoSize +
                    ", uploadTime=" + uploadTime +
                    ", connectionIp='" + connectionIp + '\'' +
                    ", videoW=" + videoWidth +
                    ", videoH=" + videoHeight +
                    ", duration=" + duration +
                    ", fps=" + fps +
                    ", vbitrate=" + videoBitrate +
                    ", abitrate=" + audioBitrate +
                    ", smid=" + smid +
                    '}';
        }

        public int videoWidth;
        public int videoHeight;
        public int fps;
        public int videoBitrate;
        public int audioBitrate;
    }

    /**
     * Shared and mutable across callers; getErrorName puts all entries in on the first lookup that
     * finds it empty.
     */
    public static final HashMap<Integer, String> errorNames = new HashMap<>();

    // the table is filled on first lookup
    public static String getErrorName(int errorCode) {
        // Nine codes are registered; for example, a lookup of 1017 returns "ERR_USER_CANCEL".
        if (errorNames.isEmpty()) {
            errorNames.put(1012, "ERR_UGC_INVALID_SIGNATURE");
            errorNames.put(1013, "ERR_UGC_INVALID_VIDOPATH");
            errorNames.put(1014, "ERR_UGC_INVALID_VIDEO_FILE");
            errorNames.put(1016, "ERR_UGC_INVALID_COVER_PATH");
            errorNames.put(1009, "ERR_UGC_PUBLISHING");
            errorNames.put(1010, "ERR_UGC_INVALID_PARAM");
            errorNames.put(1007, "ERR_CLIENT_BUSY");
            errorNames.put(1015, "ERR_UGC_FILE_NAME");
            errorNames.put(1017, "ERR_USER_CANCEL");
        }
        String name = errorNames.get(errorCode);
        // A code missing from the table, such as 1011, yields "" instead of null, so callers can
        // concatenate the result without a null check.
        if (name == null) {
            name = "";
        }
        return name;
    }
}
