package app.trim.thumb;

import vn.foody.delivery.R;

/** Drawables of the app's resources, under the names this code uses. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int media_trim_fixed_frame_left = R.drawable.media_trim_fixed_frame_left;
    public static final int media_trim_fixed_frame_right = R.drawable.media_trim_fixed_frame_right;
    public static final int media_trim_frame_left = R.drawable.media_trim_frame_left;
    public static final int media_trim_frame_line = R.drawable.media_trim_frame_line;
    public static final int media_trim_frame_right = R.drawable.media_trim_frame_right;
    public static final int media_trim_ic_default_gallery = R.drawable.media_trim_ic_default_gallery;
}
