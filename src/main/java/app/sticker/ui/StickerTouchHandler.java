/*
 * Routes touches on a container to sticker gestures: one touch listener sends every event to a
 * PinchDetector, then forwards events with two or more pointers to the selected sticker's delete
 * helper. The PinchScaleListener turns scaling on and off in the view helper at gesture start and
 * end. On each scale step it asks StickerManager.moveOutOfRange whether to accept the step. The
 * tracker keeps the last accepted vector as the baseline for the next delta.
 */
package app.sticker.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.log2.Log2;
import app.sticker.gesture.PinchDetector;
import app.sticker.gesture.ScaleTracker;
import app.sticker.model2.StickerDeleteHelper;

/**
 * Handle touch events for sticker
 */
public class StickerTouchHandler {

    public ViewGroup container;
    public StickerManager stickerManager;

    /**
     * Stays null until setupTouchListener has registered the touch listener, which is why onTouch
     * checks it.
     */
    public PinchDetector gestureDetector = null;

    public StickerTouchHandler(StickerManager stickerManager, ViewGroup container) {
        this.stickerManager = stickerManager;
        this.container = container;
        // Must run after both fields are set, because the listener reads stickerManager on every
        // event.
        setupTouchListener();
    }

    /**
     * Declared final so a subclass cannot replace what the constructor runs; a second call
     * replaces both the touch listener and the detector.
     */
    public final void setupTouchListener() {
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event, whatever its pointer count.
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(v, event);
                }

                int fingerSize = event.getPointerCount();
                // check if handle delete sticker
                StickerDeleteHelper stickerDeleteHelper = stickerManager.getGestureHandler();
                // Each check reads the selected listener again. A one-finger drag (count 1) or an
                // unselected sticker skips the delete helper, whose last argument is always true
                // here.
                if (stickerDeleteHelper != null
                        && stickerManager.isTouchEnabled()
                        && stickerManager.getStickerView() != null
                        && fingerSize >= 2) {
                    stickerDeleteHelper.onTouchEvent(stickerManager.getStickerView(), event, true);
                }
                // Always returns true, so the container consumes the event and keeps getting the
                // rest of the gesture.
                return true;
            }
        });

        gestureDetector = new PinchDetector(new PinchScaleListener());
    }

    public class PinchScaleListener extends PinchDetector.PinchListener {

        /**
         * Holds the vector from the last accepted step, or from gesture start.
         */
        public ScaleTracker pinchHelper = new ScaleTracker();

        @Override
        public boolean onScale(View view, PinchDetector gestureDetector) {
            Log2.logDebug("%s", "db onScale " + gestureDetector.getScaleFactor());
            // Delta of the current vector against the stored baseline.
            final float scaleFactor = ScaleTracker.delta(pinchHelper, gestureDetector.getCurrentVector());
            boolean result = stickerManager.moveOutOfRange(gestureDetector.getScaleFactor(), scaleFactor);
            // The baseline moves only on an accepted step, so rejected steps add up into the next
            // delta.
            if (result) {
                //accumulate gesture
                pinchHelper.set(gestureDetector.getCurrentVector());
            }
            return result;
        }

        @Override
        public void onScaleEnd(View view, PinchDetector gestureDetector) {
            // Scaling is switched off before the base class handles the end.
            stickerManager.stickerEngine.getStickerHost().getStickerViewHelper().setScaleEnabled(false);
            super.onScaleEnd(view, gestureDetector);
        }

        @Override
        public boolean onScaleBegin(View view, PinchDetector gestureDetector) {
            stickerManager.stickerEngine.getStickerHost().getStickerViewHelper().setScaleEnabled(true);
            // Setting the baseline at start means the first onScale delta is measured from where
            // the pinch began; it always returns true.
            pinchHelper.set(gestureDetector.getCurrentVector());
            return true;
        }
    }
}
