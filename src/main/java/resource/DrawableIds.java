package resource;

import vn.foody.delivery.R;

/** Drawables of the app's resources, under the names this code uses. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int media_sdk_bg_seek_bar_progress = R.drawable.media_sdk_bg_seek_bar_progress;
    public static final int media_sdk_seek_bar_thumb = R.drawable.media_sdk_seek_bar_thumb;
}
