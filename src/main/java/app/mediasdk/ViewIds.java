package app.mediasdk;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int view_pager_id = R.id.view_pager_id;
}
