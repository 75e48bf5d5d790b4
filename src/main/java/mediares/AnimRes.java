package mediares;

import vn.foody.delivery.R;

/** Animations of the app's resources, under the names this code uses. */
public final class AnimRes {

    private AnimRes() {
    }

    public static final int media_sdk_close_bottom_to_top = R.anim.media_sdk_close_bottom_to_top;
    public static final int media_sdk_close_top_to_bottom = R.anim.media_sdk_close_top_to_bottom;
    public static final int media_sdk_close_vertical_exit = R.anim.media_sdk_close_vertical_exit;
    public static final int media_sdk_open_vertical_enter = R.anim.media_sdk_open_vertical_enter;
}
