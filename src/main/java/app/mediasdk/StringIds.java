package app.mediasdk;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringIds {

    private StringIds() {
    }

    public static final int media_sdk_btn_cancel = R.string.media_sdk_btn_cancel;
    public static final int media_sdk_btn_confirm = R.string.media_sdk_btn_confirm;
    public static final int media_sdk_music_doc_invalid = R.string.media_sdk_music_doc_invalid;
    public static final int media_sdk_toast_compress_fail = R.string.media_sdk_toast_compress_fail;
    public static final int media_sdk_toast_file_deleted = R.string.media_sdk_toast_file_deleted;
    public static final int media_sdk_trim_multivideo_automatic_toast = R.string.media_sdk_trim_multivideo_automatic_toast;
}
