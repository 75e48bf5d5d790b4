/*
 * Creates the camera filter whose class is named in a styled attribute, using its no-argument
 * constructor.
 */
package camera2;

import android.content.res.TypedArray;

import androidx.annotation.NonNull;

import camera.CameraResIds;

public class FilterHolder {

    public CameraFilter filter = null;

    public FilterHolder(@NonNull TypedArray a) {
        String cls = a.getString(CameraResIds.CameraView_cameraFilter);
        // An exception, such as from a null name, an unknown class or one that is not a
        // CameraFilter, falls back to DefaultFilter.
        try {
            filter = (CameraFilter) Class.forName(cls).newInstance();
        } catch (Exception ex) {
            filter = new DefaultFilter();
        }
    }

    @NonNull
    public CameraFilter getFilter() {
        return filter;
    }
}
