package camera;

import vn.foody.delivery.R;

/** Styleables and their attribute indexes of the app's resources, under the names this code uses. */
public final class CameraResIds {

    private CameraResIds() {
    }

    public static final int CameraView_cameraFilter = R.styleable.CameraView_cameraFilter;
}
