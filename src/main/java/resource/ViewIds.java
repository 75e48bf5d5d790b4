package resource;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int iv_tool = R.id.iv_tool;
    public static final int loading_failed = R.id.loading_failed;
    public static final int media_trim_view = R.id.media_trim_view;
    public static final int seek_bar = R.id.seek_bar;
    public static final int tv_beauty = R.id.tv_beauty;
    public static final int tv_retry = R.id.tv_retry;
    public static final int tv_tool_name = R.id.tv_tool_name;
}
