/*
 * Turns the cameraAutoFocusMarker attribute into a focus marker listener by treating its value as
 * a class name and instantiating it reflectively.
 */
package app.camera.focus;

import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.res.CameraResIds;

@SuppressWarnings("ALL")
public class FocusConfig {

    public FocusTriggerListener focusListener = null;

    public FocusConfig(@NonNull TypedArray a) {
        String markerString = a.getString(CameraResIds.CameraView_cameraAutoFocusMarker);
        if (markerString != null) {
            try {
                Class<FocusTriggerListener> markerClass =
                        (Class<FocusTriggerListener>) Class.forName(markerString);
                // Needs a public no-argument constructor; a missing class, a type that isn't a
                // FocusTriggerListener or a failing constructor all leave the listener null.
                focusListener = markerClass.newInstance();
            } catch (Exception ignore) { /* Do nothing. */ }
        }
    }

    @Nullable
    public FocusTriggerListener getFocusListener() {
        return focusListener;
    }
}
