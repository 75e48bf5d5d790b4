package app.res;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringIds {

    private StringIds() {
    }

    public static final int env_staging = R.string.env_staging;
    public static final int env_test = R.string.env_test;
    public static final int env_uat = R.string.env_uat;
    public static final int media_sdk_music_allmusic = R.string.media_sdk_music_allmusic;
    public static final int media_sdk_music_doc_invalid = R.string.media_sdk_music_doc_invalid;
    public static final int media_sdk_music_panel_musictab_title = R.string.media_sdk_music_panel_musictab_title;
    public static final int media_sdk_network_error_toast = R.string.media_sdk_network_error_toast;
    public static final int media_sdk_toast_network_error = R.string.media_sdk_toast_network_error;
    public static final int toggleable_textview_collapse_hint = R.string.toggleable_textview_collapse_hint;
    public static final int toggleable_textview_expand_hint = R.string.toggleable_textview_expand_hint;
}
