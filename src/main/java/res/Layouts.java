package res;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class Layouts {

    private Layouts() {
    }

    public static final int loading_layout = R.layout.loading_layout;
    public static final int view_action_bar = R.layout.view_action_bar;
}
