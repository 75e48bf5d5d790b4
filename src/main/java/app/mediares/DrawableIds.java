package app.mediares;

import vn.foody.delivery.R;

/** Drawables of the app's resources, under the names this code uses. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int media_sdk_ic_edit_text = R.drawable.media_sdk_ic_edit_text;
    public static final int media_sdk_ic_edit_trimmer = R.drawable.media_sdk_ic_edit_trimmer;
}
