package res;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class Id {

    private Id() {
    }

    public static final int videoplayer_buffering = R.id.videoplayer_buffering;
}
