package res;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class Layout {

    private Layout() {
    }

    public static final int shopee_mediaplayer_view = R.layout.shopee_mediaplayer_view;
}
