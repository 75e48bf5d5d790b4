/*
 * Applies each frame of an integer ValueAnimator as the image alpha of the view held by a
 * CoverLoadCallback.
 */
package app.music.ui;

import android.animation.ValueAnimator;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CoverLoadCallback callback;

    public AlphaUpdateListener(CoverLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because CoverLoadCallback builds its animator with ofInt.
        int value = (Integer) animation.getAnimatedValue();
        callback.view.setImageAlpha(value);
    }
}
