package app.resources;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringRes {

    private StringRes() {
    }

    public static final int sp_label_file_type_unsupported = R.string.sp_label_file_type_unsupported;
}
