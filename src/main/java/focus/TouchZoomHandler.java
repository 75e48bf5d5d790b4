/*
 * Turns touch gestures on the camera view into actions on a VideoSource. Scale gestures tracked by
 * ScaleGestureTracker become zoom values, and pan events become focus requests at the touched
 * point. currentZoom holds the last value applied and is reset to 0 on resume.
 */
package focus;

import android.content.Context;
import android.view.MotionEvent;

import camera.VideoSource;

import gesture.GestureListener;

import zoom.ScaleGestureTracker;

public class TouchZoomHandler implements GestureListener {

    public ScaleGestureTracker scaleDetector;
    public boolean enabled = true;
    public float currentZoom;
    public VideoSource zoomListener;

    public TouchZoomHandler(Context context, VideoSource zoomListener) {
        this.zoomListener = zoomListener;
        scaleDetector = new ScaleGestureTracker(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector != null) {
            // The new value is sent only when the tracker computes a different one; the return
            // value reports only whether handling is enabled.
            if (enabled && scaleDetector.handleTouch(event)) {
                float zoom = currentZoom;
                float newZoom = scaleDetector.computeZoom(zoom);
                if (newZoom != zoom) {
                    onZoom(newZoom);
                    currentZoom = newZoom;
                }
            }
        }

        return enabled;
    }

    @Override
    public void onResume() {
        currentZoom = 0f;
    }

    @Override
    public void onPan(float x, float y) {
        if (zoomListener != null) {
            zoomListener.focusAt(null, x, y);
        }
    }

    public void onZoom(float nextZoom) {
        if (zoomListener != null) {
            zoomListener.setZoom(nextZoom);
        }
    }

}
