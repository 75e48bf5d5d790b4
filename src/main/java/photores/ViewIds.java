package photores;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int wrap_image = R.id.wrap_image;
    public static final int wrap_video_view = R.id.wrap_video_view;
}
