package p60;

import vn.foody.delivery.R;

/** Colours of the app's resources, under the names this code uses. */
public final class ColorResources {

    private ColorResources() {
    }

    public static final int grey_700 = R.color.grey_700;
}
