package mediasdk;

import vn.foody.delivery.R;

/** Colours of the app's resources, under the names this code uses. */
public final class ColorResources {

    private ColorResources() {
    }

    public static final int media_sdk_black_25 = R.color.media_sdk_black_25;
    public static final int white = R.color.white;
}
