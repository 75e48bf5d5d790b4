package resources;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringIds {

    private StringIds() {
    }

    public static final int media_sdk_album_empty_media = R.string.media_sdk_album_empty_media;
    public static final int media_sdk_album_empty_photo = R.string.media_sdk_album_empty_photo;
    public static final int media_sdk_album_empty_video = R.string.media_sdk_album_empty_video;
    public static final int media_sdk_btn_name_next = R.string.media_sdk_btn_name_next;
    public static final int media_sdk_btn_retry = R.string.media_sdk_btn_retry;
    public static final int media_sdk_magic_loading_failed = R.string.media_sdk_magic_loading_failed;
    public static final int media_sdk_tip_network_check = R.string.media_sdk_tip_network_check;
    public static final int media_sdk_tip_network_error = R.string.media_sdk_tip_network_error;
    public static final int media_sdk_toast_file_deleted = R.string.media_sdk_toast_file_deleted;
    public static final int media_sdk_toast_network_error = R.string.media_sdk_toast_network_error;
    public static final int media_sdk_toast_upload_medialimit = R.string.media_sdk_toast_upload_medialimit;
    public static final int media_sdk_toast_upload_photoslimit = R.string.media_sdk_toast_upload_photoslimit;
    public static final int media_sdk_toast_upload_videoslimit = R.string.media_sdk_toast_upload_videoslimit;
    public static final int media_sdk_toast_video_abnormal_format = R.string.media_sdk_toast_video_abnormal_format;
    public static final int media_sdk_toast_video_abnormal_ratio = R.string.media_sdk_toast_video_abnormal_ratio;
    public static final int media_sdk_toast_video_durationlimit = R.string.media_sdk_toast_video_durationlimit;
    public static final int media_sdk_toast_video_format = R.string.media_sdk_toast_video_format;
    public static final int media_sdk_toast_video_highresolution = R.string.media_sdk_toast_video_highresolution;
    public static final int media_sdk_toast_video_maxsize = R.string.media_sdk_toast_video_maxsize;
}
