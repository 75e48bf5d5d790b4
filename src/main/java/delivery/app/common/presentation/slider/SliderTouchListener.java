package delivery.app.common.presentation.slider;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.pellavio.delivery.presentation.view.FdSlideToUnlockView;

/**
 * Lets the slider move only from its thumb, and not at all once it has unlocked (until reset):
 * a touch that starts anywhere else on the track is taken and ignored.
 */
public final class SliderTouchListener implements View.OnTouchListener {

    public final FdSlideToUnlockView view;

    public SliderTouchListener(FdSlideToUnlockView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!view.ready) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect thumb = ((SeekBar) v).getThumb().getBounds();
            return !thumb.contains((int) event.getX(), (int) event.getY());
        }
        return false;
    }
}
