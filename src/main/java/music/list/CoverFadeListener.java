/*
 * Applies each integer produced by a ValueAnimator as the alpha of the callback's cover view, so
 * the cover fades in while the animation runs.
 */
package music.list;

import android.animation.ValueAnimator;

public class CoverFadeListener implements ValueAnimator.AnimatorUpdateListener {

    public final CoverLoadCallback callback;

    public CoverFadeListener(CoverLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        callback.holder.coverView.setImageAlpha(value);
    }
}
