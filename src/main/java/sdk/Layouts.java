package sdk;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class Layouts {

    private Layouts() {
    }

    public static final int activity_payment_new = R.layout.activity_payment_new;
}
