package p60;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int media_sdk_fragment_album = R.layout.media_sdk_fragment_album;
    public static final int media_sdk_fragment_base_album = R.layout.media_sdk_fragment_base_album;
}
