/*
 * Sets the camera's auto-white-balance metering area on the shared capture request, but only when
 * an area is given and the device reports at least one AWB region. Whether or not the area was
 * applied, the action then moves to its final state.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import action.RequestHolder;
import logging.CameraLog;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class WhiteBalanceRegionSetter extends CameraAction {

    public static final CameraLog LOG = CameraLog.create(WhiteBalanceRegionSetter.class.getSimpleName());

    public WhiteBalanceRegionSetter() {
        super(true);
    }

    @Override
    public void applyAwbRegion(@NonNull RequestHolder request, @Nullable MeteringRectangle area) {
        LOG.info("onStarted:", "with area:", area);
        // A missing characteristic falls back to 0, which counts as no AWB region support, so the
        // request is left untouched.
        int maxAwbRegions = readCharacteristic(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 0).intValue();
        if (area != null && maxAwbRegions > 0) {
            // Any earlier AWB regions are replaced by a one-element array.
            request.getBuilder(this).set(CaptureRequest.CONTROL_AWB_REGIONS,
                    new MeteringRectangle[]{area});
            // The builder change reaches the request only once it is applied.
            request.applyBuilder(this);
        }
        // 可确保执行完毕
        setState(Integer.MAX_VALUE);
    }
}
