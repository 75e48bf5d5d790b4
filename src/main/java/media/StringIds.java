package media;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringIds {

    private StringIds() {
    }

    public static final int media_sdk_music_panel_tab_music = R.string.media_sdk_music_panel_tab_music;
    public static final int media_sdk_music_panel_tab_volume = R.string.media_sdk_music_panel_tab_volume;
}
