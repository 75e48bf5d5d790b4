package ids;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringIds {

    private StringIds() {
    }

    public static final int media_sdk_btn_cancel = R.string.media_sdk_btn_cancel;
    public static final int media_sdk_btn_confirm = R.string.media_sdk_btn_confirm;
    public static final int media_sdk_btn_flashligh = R.string.media_sdk_btn_flashligh;
    public static final int media_sdk_btn_name_add_music = R.string.media_sdk_btn_name_add_music;
    public static final int media_sdk_btn_name_delete = R.string.media_sdk_btn_name_delete;
    public static final int media_sdk_btn_timer = R.string.media_sdk_btn_timer;
    public static final int media_sdk_camera_no_permission_desc = R.string.media_sdk_camera_no_permission_desc;
    public static final int media_sdk_camera_no_permission_title = R.string.media_sdk_camera_no_permission_title;
    public static final int media_sdk_enable_camera_access = R.string.media_sdk_enable_camera_access;
    public static final int media_sdk_enable_camera_microphone_access = R.string.media_sdk_enable_camera_microphone_access;
    public static final int media_sdk_enable_microphone_access = R.string.media_sdk_enable_microphone_access;
    public static final int media_sdk_merge_failed = R.string.media_sdk_merge_failed;
    public static final int media_sdk_music_doc_invalid = R.string.media_sdk_music_doc_invalid;
    public static final int media_sdk_toast_timer_off = R.string.media_sdk_toast_timer_off;
    public static final int media_sdk_toast_timer_on = R.string.media_sdk_toast_timer_on;
    public static final int media_sdk_toast_video_delete = R.string.media_sdk_toast_video_delete;
    public static final int media_sdk_toast_video_full = R.string.media_sdk_toast_video_full;
    public static final int media_sdk_toast_video_shorttime = R.string.media_sdk_toast_video_shorttime;
}
