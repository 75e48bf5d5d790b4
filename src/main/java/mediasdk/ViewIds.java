package mediasdk;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int rl_bottom_container = R.id.rl_bottom_container;
    public static final int rl_title = R.id.rl_title;
    public static final int rl_top_container = R.id.rl_top_container;
    public static final int rv_select_media = R.id.rv_select_media;
    public static final int tv_media_hint = R.id.tv_media_hint;
    public static final int tv_pick_next = R.id.tv_pick_next;
    public static final int tv_pick_top_next = R.id.tv_pick_top_next;
    public static final int v_line = R.id.v_line;
}
