package resids;

import vn.foody.delivery.R;

/** Dimensions of the app's resources, under the names this code uses. */
public final class DimenIds {

    private DimenIds() {
    }

    public static final int dp24 = R.dimen.dp24;
    public static final int dp5 = R.dimen.dp5;
}
