package res;

import vn.foody.delivery.R;

/** Drawables of the app's resources, under the names this code uses. */
public final class Drawables {

    private Drawables() {
    }

    public static final int grey_circle_bg = R.drawable.grey_circle_bg;
    public static final int white_circle_bg = R.drawable.white_circle_bg;
}
