package res;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class Strings {

    private Strings() {
    }

    public static final int sp_label_loading = R.string.sp_label_loading;
}
