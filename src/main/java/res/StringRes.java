package res;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringRes {

    private StringRes() {
    }

    public static final int sp_preview_page_indicator = R.string.sp_preview_page_indicator;
}
