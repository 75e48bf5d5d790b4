package resource;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringIds {

    private StringIds() {
    }

    public static final int media_sdk_btn_cancel = R.string.media_sdk_btn_cancel;
    public static final int media_sdk_btn_confirm = R.string.media_sdk_btn_confirm;
    public static final int media_sdk_btn_name_beautify = R.string.media_sdk_btn_name_beautify;
    public static final int media_sdk_btn_retry = R.string.media_sdk_btn_retry;
    public static final int media_sdk_magic_loading_failed = R.string.media_sdk_magic_loading_failed;
    public static final int media_sdk_toast_file_deleted = R.string.media_sdk_toast_file_deleted;
    public static final int media_sdk_trim_back_toast = R.string.media_sdk_trim_back_toast;
}
