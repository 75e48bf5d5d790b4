package app.res;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int fl_container = R.id.fl_container;
    public static final int iv_trimmer = R.id.iv_trimmer;
    public static final int loading = R.id.loading;
    public static final int rv_music = R.id.rv_music;
    public static final int tv_title = R.id.tv_title;
    public static final int v_loading_failed = R.id.v_loading_failed;
}
