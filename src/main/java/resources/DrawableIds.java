package resources;

import vn.foody.delivery.R;

/** Drawables of the app's resources, under the names this code uses. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int media_sdk_bg_color_gray_rect = R.drawable.media_sdk_bg_color_gray_rect;
    public static final int media_sdk_ic_close_gray = R.drawable.media_sdk_ic_close_gray;
    public static final int media_sdk_ic_empty_photo = R.drawable.media_sdk_ic_empty_photo;
    public static final int media_sdk_ic_empty_video = R.drawable.media_sdk_ic_empty_video;
    public static final int media_sdk_ic_library_back_red = R.drawable.media_sdk_ic_library_back_red;
    public static final int media_sdk_next_btn_selector = R.drawable.media_sdk_next_btn_selector;
    public static final int media_sticker_magic_placeholder = R.drawable.media_sticker_magic_placeholder;
}
