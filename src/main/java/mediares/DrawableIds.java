package mediares;

import vn.foody.delivery.R;

/** Drawables of the app's resources, under the names this code uses. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int media_sdk_ic_music_selected = R.drawable.media_sdk_ic_music_selected;
    public static final int media_sdk_ic_music_unselected = R.drawable.media_sdk_ic_music_unselected;
    public static final int media_sdk_image_placeholder = R.drawable.media_sdk_image_placeholder;
}
