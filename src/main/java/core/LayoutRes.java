package core;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int activity_informative_web_view = R.layout.activity_informative_web_view;
    public static final int activity_renreren_installation_new = R.layout.activity_renreren_installation_new;
}
