package res;

import vn.foody.delivery.R;

/** Attributes of the app's resources, under the names this code uses. */
public final class Attrs {

    private Attrs() {
    }

    public static final int buttonStyle = R.attr.buttonStyle;
    public static final int editTextStyle = R.attr.editTextStyle;
}
