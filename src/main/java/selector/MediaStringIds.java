package selector;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class MediaStringIds {

    private MediaStringIds() {
    }

    public static final int drc_empty_select = R.string.drc_empty_select;
    public static final int drc_empty_select_1 = R.string.drc_empty_select_1;
    public static final int drc_select_num_photo = R.string.drc_select_num_photo;
}
