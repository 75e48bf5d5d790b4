package res;

import vn.foody.delivery.R;

/** Drawables of the app's resources, under the names this code uses. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int media_sdk_bg_card_outline = R.drawable.media_sdk_bg_card_outline;
    public static final int media_sdk_bg_color_gray_rect = R.drawable.media_sdk_bg_color_gray_rect;
    public static final int media_sdk_bg_magic_select = R.drawable.media_sdk_bg_magic_select;
    public static final int media_sdk_ic_beauty = R.drawable.media_sdk_ic_beauty;
    public static final int media_sdk_ic_camera = R.drawable.media_sdk_ic_camera;
    public static final int media_sdk_ic_close = R.drawable.media_sdk_ic_close;
    public static final int media_sdk_ic_library_back_red = R.drawable.media_sdk_ic_library_back_red;
    public static final int media_sdk_ic_magic = R.drawable.media_sdk_ic_magic;
    public static final int media_sdk_ic_timer_unselect = R.drawable.media_sdk_ic_timer_unselect;
    public static final int media_sdk_image_placeholder = R.drawable.media_sdk_image_placeholder;
    public static final int media_sdk_next_btn_selector = R.drawable.media_sdk_next_btn_selector;
    public static final int shape_default_photo = R.drawable.shape_default_photo;
}
