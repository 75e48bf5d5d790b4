package mediares;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringIds {

    private StringIds() {
    }

    public static final int media_sdk_btn_cancel = R.string.media_sdk_btn_cancel;
    public static final int media_sdk_btn_confirm = R.string.media_sdk_btn_confirm;
    public static final int media_sdk_btn_name_add_music = R.string.media_sdk_btn_name_add_music;
    public static final int media_sdk_btn_name_upload = R.string.media_sdk_btn_name_upload;
    public static final int media_sdk_music_doc_invalid = R.string.media_sdk_music_doc_invalid;
    public static final int media_sdk_pick_edit_select_number = R.string.media_sdk_pick_edit_select_number;
    public static final int media_sdk_trim_back_toast = R.string.media_sdk_trim_back_toast;
}
