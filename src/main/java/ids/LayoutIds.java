package ids;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int media_sdk_fragment_record_media = R.layout.media_sdk_fragment_record_media;
}
