package delivery.app.common.presentation.slider;

import android.widget.SeekBar;

import com.pellavio.delivery.presentation.view.FdSlideToUnlockView;

/**
 * Passes the slide on to the view's slide listener. Let go at the end of the track (nine tenths
 * or more), the slider unlocks once and tells the unlock listener; let go before, it goes back to
 * the start.
 */
public final class SliderSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final FdSlideToUnlockView view;

    public SliderSeekBarListener(FdSlideToUnlockView view) {
        this.view = view;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (view.slideListener != null) {
            view.slideListener.onSlideStart(seekBar);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (view.slideListener != null) {
            view.slideListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (view.ready && seekBar.getProgress() * 10 >= seekBar.getMax() * 9) {
            view.ready = false;
            seekBar.setProgress(seekBar.getMax());
            if (view.unlockListener != null) {
                view.unlockListener.onUnlocked(view);
            }
        } else if (view.ready) {
            seekBar.setProgress(FdSlideToUnlockView.DEFAULT_PROGRESS);
        }
        if (view.slideListener != null) {
            view.slideListener.onStopTrackingTouch(seekBar);
        }
    }
}
