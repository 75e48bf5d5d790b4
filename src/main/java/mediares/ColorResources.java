package mediares;

import vn.foody.delivery.R;

/** Colours of the app's resources, under the names this code uses. */
public final class ColorResources {

    private ColorResources() {
    }

    public static final int media_sdk_ee722d = R.color.media_sdk_ee722d;
    public static final int media_sdk_pick_main_color = R.color.media_sdk_pick_main_color;
}
