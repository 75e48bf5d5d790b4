package app.mediares;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringIds {

    private StringIds() {
    }

    public static final int media_sdk_btn_cancel = R.string.media_sdk_btn_cancel;
    public static final int media_sdk_btn_confirm = R.string.media_sdk_btn_confirm;
    public static final int media_sdk_btn_name_trimmer = R.string.media_sdk_btn_name_trimmer;
    public static final int media_sdk_btn_text = R.string.media_sdk_btn_text;
    public static final int media_sdk_toast_max_texts_video = R.string.media_sdk_toast_max_texts_video;
    public static final int media_sdk_trim_clear_toast = R.string.media_sdk_trim_clear_toast;
}
