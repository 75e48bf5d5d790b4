package res;

import vn.foody.delivery.R;

/** Styleables and their attribute indexes of the app's resources, under the names this code uses. */
public final class Styleable {

    private Styleable() {
    }

    public static final int[] AsyncImageView = R.styleable.AsyncImageView;
    public static final int AsyncImageView_viewAspectRatio = R.styleable.AsyncImageView_viewAspectRatio;
}
