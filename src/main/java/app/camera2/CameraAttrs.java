package app.camera2;

import vn.foody.delivery.R;

/** Styleables and their attribute indexes of the app's resources, under the names this code uses. */
public final class CameraAttrs {

    private CameraAttrs() {
    }

    public static final int[] FunctionalCameraView = R.styleable.FunctionalCameraView;
}
