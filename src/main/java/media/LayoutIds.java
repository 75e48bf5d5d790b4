package media;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int media_sdk_layout_music_panel = R.layout.media_sdk_layout_music_panel;
}
