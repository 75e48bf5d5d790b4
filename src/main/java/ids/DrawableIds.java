package ids;

import vn.foody.delivery.R;

/** Drawables of the app's resources, under the names this code uses. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int media_sdk_ic_flash_off = R.drawable.media_sdk_ic_flash_off;
    public static final int media_sdk_ic_flash_on = R.drawable.media_sdk_ic_flash_on;
    public static final int media_sdk_ic_music_selected = R.drawable.media_sdk_ic_music_selected;
    public static final int media_sdk_ic_music_unselected = R.drawable.media_sdk_ic_music_unselected;
    public static final int media_sdk_ic_timer_selected = R.drawable.media_sdk_ic_timer_selected;
    public static final int media_sdk_ic_timer_unselect = R.drawable.media_sdk_ic_timer_unselect;
}
