package selector;

import vn.foody.delivery.R;

/** Animations of the app's resources, under the names this code uses. */
public final class MediaAnimIds {

    private MediaAnimIds() {
    }

    public static final int drc_modal_in = R.anim.drc_modal_in;
}
