package delivery.app.common;

import vn.foody.delivery.R;

/** Styleables of the app's resources under the names the other version's views use. */
public final class Styleables {

    private Styleables() {
    }

    /** The slide-to-unlock view's attributes: 0 the label, 1 the thumb, 2 the track background. */
    public static final int[] slideToUnlockAttrs = R.styleable.FdSlideToUnlockView;
}
