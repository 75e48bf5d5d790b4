package core;

import vn.foody.delivery.R;

/** Colours of the app's resources, under the names this code uses. */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int bg_color_white = R.color.bg_color_white;
    public static final int status_bar_blue = R.color.status_bar_blue;
    public static final int txt_color_grey = R.color.txt_color_grey;
}
