package app.sticker.gesture;

import android.graphics.PointF;

/**
 * The span vector between two fingers at the start of a step; measures how a later span vector
 * differs from it (length ratio, angle).
 */
public class ScaleTracker extends PointF {

    /** Ratio of the current span's length to the tracked one (1 when the tracked span is empty). */
    public static float delta(ScaleTracker from, PointF to) {
        float fromLength = from.length();
        if (fromLength == 0f) {
            return 1f;
        }
        return (float) Math.hypot(to.x, to.y) / fromLength;
    }

    /** Angle in degrees from the tracked span to the current one, in [-180, 180]. */
    public static float computeDelta(ScaleTracker from, PointF to) {
        double degrees = Math.toDegrees(Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x));
        if (degrees > 180) {
            degrees -= 360;
        } else if (degrees < -180) {
            degrees += 360;
        }
        return (float) degrees;
    }
}
