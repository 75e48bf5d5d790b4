package dialog.list;

import vn.foody.delivery.R;

/** Attributes of the app's resources, under the names this code uses. */
public final class AttrIds {

    private AttrIds() {
    }

    public static final int colorControlNormal = R.attr.colorControlNormal;
}
