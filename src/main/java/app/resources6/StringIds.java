package app.resources6;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringIds {

    private StringIds() {
    }

    public static final int drc_choose_image_limit_tips = R.string.drc_choose_image_limit_tips;
}
