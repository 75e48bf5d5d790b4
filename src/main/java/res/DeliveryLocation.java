package res;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names the media browser uses. */
public final class DeliveryLocation {

    private DeliveryLocation() {
    }

    public static final int view_image_browser = R.layout.view_image_browser;
}
