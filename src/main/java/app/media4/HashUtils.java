package app.media4;

import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaExportConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicConfig;

import app.delivery.core.util.ResourceUtils;
import app.mediasdk.CustomFileOperator;
import media.MediaTypeUtils;
import res.StringIds;

/**
 * A job's settings, looked up by its id in SSZMediaManager. A job that is gone (or an unknown id)
 * reads as a default config, so a page left open after its job ended still has values.
 */
public class HashUtils {
    private HashUtils() {
    }

    public static SSZMediaGlobalConfig getGlobalConfig(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        return job != null && job.getGlobalConfig() != null ? job.getGlobalConfig() : new SSZMediaGlobalConfig();
    }

    /** The job's id hashed (MD5, hex): the camera's recording name for the job. */
    public static String getJobHash(String jobId) {
        return hashing.PathHasher.hash(jobId);
    }

    public static SSZMediaAlbumConfig getAlbumConfig(String jobId) {
        return getGlobalConfig(jobId).getAlbumConfig();
    }

    public static SSZMediaEditConfig getEditConfig(String jobId) {
        return getGlobalConfig(jobId).getEditConfig();
    }

    public static SSZMediaMusicConfig getMusicConfig(String jobId) {
        return getGlobalConfig(jobId).getMusicConfig();
    }

    public static SSZMediaExportConfig getJobConfig(String jobId) {
        return getGlobalConfig(jobId).getExportConfig();
    }

    public static SSZMediaCallBack getCallback(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        return job == null ? null : job.getMediaCallBack();
    }

    /** The job's observer when it handles the files itself, else null. */
    public static CustomFileOperator getCustomFileOperator(String jobId) {
        SSZMediaCallBack callBack = getCallback(jobId);
        return callBack instanceof CustomFileOperator ? (CustomFileOperator) callBack : null;
    }

    /** Videos over the album's limit (up to ten minutes) may be picked and trimmed. */
    public static boolean isVideoEditEnabled(String jobId) {
        return getAlbumConfig(jobId).isSupportTrim();
    }

    public static boolean isLongVideoEnabled(String jobId) {
        return isVideoEditEnabled(jobId);
    }

    public static boolean isLongDurationJob(String jobId) {
        return isVideoEditEnabled(jobId);
    }

    /** The job's export bitrate; the video's duration (ms) does not change it. */
    public static int getVideoBitrate(String jobId, long duration) {
        return getJobConfig(jobId).getVideoBitrate();
    }

    public static int getVideoFps(String jobId) {
        return getJobConfig(jobId).getVideoFPS();
    }

    public static int getMaxVideoSize(String jobId) {
        return getJobConfig(jobId).getVideoMaxWidth();
    }

    public static String getPostButtonText(String jobId) {
        return getEditConfig(jobId).getPostButtonTxt();
    }

    public static String getPostButtonName(String jobId) {
        return getPostButtonText(jobId);
    }

    public static int[] getEditTools(String jobId) {
        return getEditConfig(jobId).getMenuArrays();
    }

    public static String getTitleByMediaType(int mediaType) {
        if (MediaTypeUtils.isPhoto(mediaType)) {
            return ResourceUtils.getString(StringIds.media_sdk_title_photo);
        }
        if (MediaTypeUtils.isVideo(mediaType)) {
            return ResourceUtils.getString(StringIds.media_sdk_title_video);
        }
        return ResourceUtils.getString(StringIds.media_sdk_title_all);
    }
}
