package gesture;

import android.view.MotionEvent;

/**
 * Stand-in for the camera SDK's preview gesture listener: multi-finger touches (pinch), a resume
 * of the preview, and a tap at a point relative to the view (0..1).
 */
public interface GestureListener {
    boolean onTouchEvent(MotionEvent event);

    void onResume();

    void onPan(float x, float y);
}
