package stringres;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringIds {

    private StringIds() {
    }

    public static final int media_sdk_btn_name_upload = R.string.media_sdk_btn_name_upload;
}
