package drc;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringIds {

    private StringIds() {
    }

    public static final int drc_album_empty_tips = R.string.drc_album_empty_tips;
    public static final int drc_album_title_recents = R.string.drc_album_title_recents;
}
