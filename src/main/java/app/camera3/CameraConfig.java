/*
 * Reads a camera function number from a styled attribute array when constructed, then maps that
 * stored number to a possibly null action on request.
 */
package app.camera3;

import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import action.Action;
import vn.foody.delivery.R;
import function.CameraFunctions;

public class CameraConfig {
    public CameraConfig(@NonNull TypedArray ta) {
        // Falls back to -1 when the attribute is absent, and that value is passed to the mapping
        // unchanged.
        cameraFunction = ta.getInteger(
                R.styleable.FunctionalCameraView_cameraFunction, -1);
    }

    @Nullable
    public Action resolveCameraFunction() {
        return CameraFunctions.toAction(cameraFunction);
    }

    /**
     * Public and mutable, so whatever is assigned here later is what the mapping then receives.
     */
    public int cameraFunction;
}
