package dialog.list;

import vn.foody.delivery.R;

/** Drawables of the app's resources, under the names this code uses. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int abc_btn_check_material = R.drawable.abc_btn_check_material;
    public static final int abc_btn_radio_material = R.drawable.abc_btn_radio_material;
}
