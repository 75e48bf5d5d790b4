package res;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class Ids {

    private Ids() {
    }

    public static final int file_prev_view = R.id.file_prev_view;
    public static final int label = R.id.label;
    public static final int progress_wheel = R.id.progress_wheel;
}
