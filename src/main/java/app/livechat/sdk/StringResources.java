package app.livechat.sdk;

import vn.foody.delivery.R;

/** Strings of the app's resources, under the names this code uses. */
public final class StringResources {

    private StringResources() {
    }

    public static final int sp_ignore = R.string.sp_ignore;
    public static final int sp_location_enable_high_accuracy = R.string.sp_location_enable_high_accuracy;
    public static final int sp_settings = R.string.sp_settings;
    public static final int sp_tips = R.string.sp_tips;
    public static final int sp_to_allow_location_hint = R.string.sp_to_allow_location_hint;
}
