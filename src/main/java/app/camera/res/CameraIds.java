package app.camera.res;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class CameraIds {

    private CameraIds() {
    }

    public static final int focusMarkerContainer = R.id.focusMarkerContainer;
    public static final int focusMarkerFill = R.id.focusMarkerFill;
}
