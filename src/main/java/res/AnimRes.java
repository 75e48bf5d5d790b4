package res;

import vn.foody.delivery.R;

/** Animations of the app's resources, under the names this code uses. */
public final class AnimRes {

    private AnimRes() {
    }

    public static final int media_sdk_pick_modal_in = R.anim.media_sdk_pick_modal_in;
}
