package photores;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class Layouts {

    private Layouts() {
    }

    public static final int media_sdk_view_photo_editor_wrapvideo = R.layout.media_sdk_view_photo_editor_wrapvideo;
}
