package mediares;

import vn.foody.delivery.R;

/** Colours of the app's resources, under the names this code uses. */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int shadow_color = R.color.shadow_color;
    public static final int white = R.color.white;
}
