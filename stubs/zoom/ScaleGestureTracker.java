package zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Stand-in for the live-push engine's pinch tracker (the engine is not in the project), on
 * Android's ScaleGestureDetector: a pinch moves the zoom level (0..1) by how far the fingers
 * spread or close.
 */
public class ScaleGestureTracker extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ScaleGestureDetector detector;
    public float scaleFactor = 1f;
    public boolean scaled;

    public ScaleGestureTracker(Context context) {
        detector = new ScaleGestureDetector(context, this);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scaleFactor = detector.getScaleFactor();
        scaled = true;
        return true;
    }

    public boolean handleTouch(MotionEvent event) {
        scaled = false;
        detector.onTouchEvent(event);
        return scaled;
    }

    public float computeZoom(float zoom) {
        float next = zoom + (scaleFactor - 1f);
        return Math.max(0f, Math.min(1f, next));
    }
}
