package res;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names the media browser uses. */
public final class ViewTarget {

    private ViewTarget() {
    }

    public static final int browser = R.id.browser;
    public static final int back_button = R.id.back_button;
    public static final int page_indicator = R.id.page_indicator;
}
