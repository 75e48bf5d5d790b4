package p60;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringIds {

    private StringIds() {
    }

    public static final int media_sdk_album_empty_media = R.string.media_sdk_album_empty_media;
    public static final int media_sdk_album_empty_photo = R.string.media_sdk_album_empty_photo;
    public static final int media_sdk_album_empty_video = R.string.media_sdk_album_empty_video;
    public static final int media_sdk_album_no_permission_desc = R.string.media_sdk_album_no_permission_desc;
    public static final int media_sdk_album_no_permission_title = R.string.media_sdk_album_no_permission_title;
    public static final int media_sdk_enable_library_access = R.string.media_sdk_enable_library_access;
    public static final int media_sdk_toast_video_abnormal_format = R.string.media_sdk_toast_video_abnormal_format;
    public static final int media_sdk_toast_video_format = R.string.media_sdk_toast_video_format;
}
