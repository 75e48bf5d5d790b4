/*
 * Draws a square white outline as a short-lived marker at a given position and size. The marker
 * pops in with a shrinking scale animation and hides itself one second later. show() moves and
 * resizes the view through its layout margins, restarts the animation and schedules a HideTask.
 * onDraw strokes the rectangle at the size that show() stored. The view must be placed inside a
 * FrameLayout, because show() casts its layout params to FrameLayout.LayoutParams.
 */
package focus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class FocusIndicatorView extends View {

    public Paint paint;
    public int indicatorSize = 0;
    public ScaleAnimation scaleAnimation;
    public int strokeWidth = 2;

    public Runnable hideTask;

    /**
     * Holds the view only through a WeakReference, so a pending post does not keep a collected
     * view alive; run() returns without effect once the referent is gone.
     */
    public static class HideTask implements Runnable {
        public WeakReference<FocusIndicatorView> viewRef;

        public HideTask(FocusIndicatorView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (viewRef == null) {
                return;
            }

            FocusIndicatorView view = viewRef.get();
            if (view == null) {
                return;
            }

            view.setVisibility(View.GONE);
        }
    }

    public FocusIndicatorView(Context context) {
        super(context);
        hideTask = new HideTask(this);
        init(null, 0);
    }

    public final void init(AttributeSet attrs, int defStyle) {
        paint = new Paint();
        float density = getContext().getResources().getDisplayMetrics().density;
        // Replaces the default of 2 with 1dp rounded to whole pixels; for example, at density 2.75
        // the width is (int)(2.75 + 0.5) = 3 px.
        strokeWidth = (int)(1 * density + 0.5f);
        // Scales from 130% down to 100% around the view's centre over 200 ms, so the marker
        // appears to shrink onto its target.
        scaleAnimation = new ScaleAnimation(1.3f, 1f, 1.3f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
    }

    public void show(int left, int top, int size) {
        // Drops any earlier pending hide, so that repeated calls restart the one-second timer
        // instead of hiding the marker early.
        removeCallbacks(hideTask);
        scaleAnimation.cancel();
        indicatorSize = size;

        FrameLayout.LayoutParams cameraFocus = (FrameLayout.LayoutParams) getLayoutParams();
        cameraFocus.setMargins(left, top, 0, 0);
        // The width and height are both set to the stored size, which onDraw uses for the outline,
        // so the view stays square.
        cameraFocus.height = cameraFocus.width = indicatorSize;
        setVisibility(View.VISIBLE);
        requestLayout();

        scaleAnimation.reset();
        startAnimation(scaleAnimation);
        postDelayed(hideTask, 1000);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();

        Rect outer = new Rect(0, 0, indicatorSize, indicatorSize);
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRect(outer, paint);

        canvas.restore();

        super.onDraw(canvas);
    }
}
