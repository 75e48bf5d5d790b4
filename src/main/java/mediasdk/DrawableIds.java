package mediasdk;

import vn.foody.delivery.R;

/** Drawables of the app's resources, under the names this code uses. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int media_sdk_bg_color_gray_rect = R.drawable.media_sdk_bg_color_gray_rect;
    public static final int media_sdk_next_btn_selector = R.drawable.media_sdk_next_btn_selector;
}
