package p60;

import vn.foody.delivery.R;

/** Drawables of the app's resources, under the names this code uses. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int media_sdk_ic_empty_photo = R.drawable.media_sdk_ic_empty_photo;
    public static final int media_sdk_ic_empty_video = R.drawable.media_sdk_ic_empty_video;
}
