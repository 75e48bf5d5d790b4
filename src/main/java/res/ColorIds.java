package res;

import vn.foody.delivery.R;

/** Colours of the app's resources, under the names this code uses. */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int bg_color_white = R.color.bg_color_white;
}
