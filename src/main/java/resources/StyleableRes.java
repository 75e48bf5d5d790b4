package resources;

import vn.foody.delivery.R;

/** Styleables and their attribute indexes of the app's resources, under the names this code uses. */
public final class StyleableRes {

    private StyleableRes() {
    }

    public static final int[] SSZMediaRingProgressView = R.styleable.SSZMediaRingProgressView;
    public static final int SSZMediaRingProgressView_currentProgress = R.styleable.SSZMediaRingProgressView_currentProgress;
    public static final int SSZMediaRingProgressView_maxProgress = R.styleable.SSZMediaRingProgressView_maxProgress;
    public static final int SSZMediaRingProgressView_ringColor = R.styleable.SSZMediaRingProgressView_ringColor;
    public static final int SSZMediaRingProgressView_ringProgressColor = R.styleable.SSZMediaRingProgressView_ringProgressColor;
    public static final int SSZMediaRingProgressView_ringWidth = R.styleable.SSZMediaRingProgressView_ringWidth;
}
