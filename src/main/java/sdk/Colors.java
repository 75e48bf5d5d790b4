package sdk;

import vn.foody.delivery.R;

/** Colours of the app's resources, under the names this code uses. */
public final class Colors {

    private Colors() {
    }

    public static final int bg_color_white = R.color.bg_color_white;
}
