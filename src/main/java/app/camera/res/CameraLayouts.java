package app.camera.res;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class CameraLayouts {

    private CameraLayouts() {
    }

    public static final int cameraview_layout_focus_marker = R.layout.cameraview_layout_focus_marker;
}
