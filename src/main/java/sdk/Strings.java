package sdk;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class Strings {

    private Strings() {
    }

    public static final int airpaysdk_label_order_processing = R.string.airpaysdk_label_order_processing;
    public static final int airpaysdk_label_pay_with_renreren = R.string.airpaysdk_label_pay_with_renreren;
}
