package app.sticker.gesture;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger pinch on a sticker view: follows the first two pointers and reports their span
 * vector, its focus and the scale step since the last step the listener accepted.
 */
public class PinchDetector {

    public static class PinchListener {

        /** Returns true when the step is taken, so the next step is measured from here. */
        public boolean onScale(View view, PinchDetector detector) {
            return false;
        }

        /** Returns whether the pinch goes on. */
        public boolean onScaleBegin(View view, PinchDetector detector) {
            return true;
        }

        public void onScaleEnd(View view, PinchDetector detector) {
        }
    }

    private final PinchListener listener;
    private final ScaleTracker currentVector = new ScaleTracker();
    private final ScaleTracker previousVector = new ScaleTracker();
    private float focusX;
    private float focusY;
    private boolean inProgress;

    public PinchDetector(PinchListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() <= 2)) {
            end(view);
            return true;
        }
        if (event.getPointerCount() < 2) {
            return true;
        }
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        currentVector.set(x1 - x0, y1 - y0);
        focusX = (x0 + x1) / 2f;
        focusY = (y0 + y1) / 2f;
        if (!inProgress) {
            previousVector.set(currentVector);
            inProgress = listener.onScaleBegin(view, this);
        } else if (action == MotionEvent.ACTION_MOVE && listener.onScale(view, this)) {
            previousVector.set(currentVector);
        }
        return true;
    }

    private void end(View view) {
        if (inProgress) {
            inProgress = false;
            listener.onScaleEnd(view, this);
        }
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public ScaleTracker getCurrentVector() {
        return currentVector;
    }

    public float getScaleFactor() {
        return ScaleTracker.delta(previousVector, currentVector);
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }
}
