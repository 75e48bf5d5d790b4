package resource;

import vn.foody.delivery.R;

/** Styleables and their attribute indexes of the app's resources, under the names this code uses. */
public final class StyleableRes {

    private StyleableRes() {
    }

    public static final int[] GradientProgressBar = R.styleable.GradientProgressBar;
    public static final int GradientProgressBar_gradient_bg_color = R.styleable.GradientProgressBar_gradient_bg_color;
    public static final int GradientProgressBar_gradient_end_color = R.styleable.GradientProgressBar_gradient_end_color;
    public static final int GradientProgressBar_gradient_max_progress = R.styleable.GradientProgressBar_gradient_max_progress;
    public static final int GradientProgressBar_gradient_progress = R.styleable.GradientProgressBar_gradient_progress;
    public static final int GradientProgressBar_gradient_radius = R.styleable.GradientProgressBar_gradient_radius;
    public static final int GradientProgressBar_gradient_start_color = R.styleable.GradientProgressBar_gradient_start_color;
}
