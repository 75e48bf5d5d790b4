package camera.area;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.engine.offset.Axis;
import com.otaliastudios.cameraview.engine.offset.Reference;

import com.otaliastudios.cameraview.CameraLogger;

import com.otaliastudios.cameraview.engine.offset.Angles;

import com.otaliastudios.cameraview.metering.MeteringTransform;
import com.otaliastudios.cameraview.size.Size;

/***
 * A utility to convert coordinates coming from the view to areas on the camera sensors.
 * For example, the user pointing at a point in the View and requiring autofocusing at that point.
 */
public class CameraAreaConverter implements MeteringTransform<Camera.Area> {
    public static final CameraLogger LOG = CameraLogger.create(CameraAreaConverter.class.getSimpleName());
    public final int sensorOffset;
    public final Size surfaceSize;

    public CameraAreaConverter(
            @NonNull Angles offset,
            @NonNull Size surfaceSize
    ) {
        // Holds the negated value of offset.c, used as degrees when rotating points in b.
        sensorOffset = -offset.c(Reference.SENSOR, Reference.VIEW, Axis.ABSOLUTE);
        this.surfaceSize = surfaceSize;
    }

    /**
     * Get the relative positions to the surface size.
     *
     * @param source input points in view coordinates
     * @return output points in sensor coordinate
     */
    @NonNull
    @Override
    public PointF b(@NonNull PointF source) {
        // Get scaled position between [-1000, 1000] instead of [0, surface.width | height)
        PointF pointInSensor = new PointF();
        // Worked example: with source.x equal to half of d(), the result is 0; with source.x = 0,
        // it is -1000.
        pointInSensor.x = (source.x / surfaceSize.d()) * 2000 + (-1000);
        pointInSensor.y = (source.y / surfaceSize.c()) * 2000 + (-1000);

        // Rotate positions from this view's alignment to the camera alignment
        PointF rotatedPointInSensor = new PointF();
        // With sensorOffset = 90, rad is π/2 and (x, y) becomes (-y, x).
        double rad = sensorOffset * Math.PI / 180.0;
        rotatedPointInSensor.x = (float) (pointInSensor.x * Math.cos(rad) - pointInSensor.y * Math.sin(rad));
        rotatedPointInSensor.y = (float) (pointInSensor.x * Math.sin(rad) + pointInSensor.y * Math.cos(rad));
        LOG.c("scaled:", pointInSensor, "rotated:", rotatedPointInSensor);
        return rotatedPointInSensor;
    }

    /**
     * Round the region and wrap it into a camera area.
     *
     * @param source         the region to use
     * @param meteringWeight the weight of the region
     * @return the camera area for the rounded region
     */
    @NonNull
    @Override
    public Camera.Area a(@NonNull RectF source, int meteringWeight) {
        Rect sensorRect = new Rect();
        // Camera.Area takes an integer Rect, so each float edge is rounded to the nearest whole
        // value. The weight is passed through unchanged.
        source.round(sensorRect);
        return new Camera.Area(sensorRect, meteringWeight);
    }
}
