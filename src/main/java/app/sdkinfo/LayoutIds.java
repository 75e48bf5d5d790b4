package app.sdkinfo;

import vn.foody.delivery.R;

/**
 * Constants here copy the R.layout field of the same name.
 */
public final class LayoutIds {
    public static final int sdkversions_activity_sdk_version_show = R.layout.sdkversions_activity_sdk_version_show;
    public static final int sdkversions_item_sdk_info = R.layout.sdkversions_item_sdk_info;
}
