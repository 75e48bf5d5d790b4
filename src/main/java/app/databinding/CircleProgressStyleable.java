package app.databinding;

import vn.foody.delivery.R;

/** Styleables and their attribute indexes of the app's resources, under the names this code uses. */
public final class CircleProgressStyleable {

    private CircleProgressStyleable() {
    }

    public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;
    public static final int[] CircleProgressView = R.styleable.CircleProgressView;
    public static final int[] SlideView = R.styleable.SlideView;
}
