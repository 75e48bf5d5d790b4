package mediares;

import vn.foody.delivery.R;

/** Dimensions of the app's resources, under the names this code uses. */
public final class DimenResources {

    private DimenResources() {
    }

    public static final int media_sdk_pick_cvb_border_width = R.dimen.media_sdk_pick_cvb_border_width;
}
