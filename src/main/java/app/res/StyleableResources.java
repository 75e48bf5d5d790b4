package app.res;

import vn.foody.delivery.R;

/** Styleables and their attribute indexes of the app's resources, under the names this code uses. */
public final class StyleableResources {

    private StyleableResources() {
    }

    public static final int[] ToggleableTextView = R.styleable.ToggleableTextView;
    public static final int ToggleableTextView_allowToCollapse = R.styleable.ToggleableTextView_allowToCollapse;
    public static final int ToggleableTextView_collapseMaxLine = R.styleable.ToggleableTextView_collapseMaxLine;
    public static final int ToggleableTextView_ellipsisHint = R.styleable.ToggleableTextView_ellipsisHint;
    public static final int ToggleableTextView_toCollapseHint = R.styleable.ToggleableTextView_toCollapseHint;
    public static final int ToggleableTextView_toExpandHint = R.styleable.ToggleableTextView_toExpandHint;
    public static final int ToggleableTextView_toggleTextColor = R.styleable.ToggleableTextView_toggleTextColor;
}
