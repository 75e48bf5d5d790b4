package app.resources2;

import vn.foody.delivery.R;

/** Drawables of the app's resources, under the names this code uses. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int ic_video_sliders = R.drawable.ic_video_sliders;
}
