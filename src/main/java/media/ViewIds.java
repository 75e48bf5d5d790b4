package media;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int tl_music_panel = R.id.tl_music_panel;
    public static final int vp = R.id.vp;
}
