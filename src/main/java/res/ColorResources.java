package res;

import vn.foody.delivery.R;

/** Colours of the app's resources, under the names this code uses. */
public final class ColorResources {

    private ColorResources() {
    }

    public static final int black = R.color.black;
    public static final int black_26 = R.color.black_26;
    public static final int black_87 = R.color.black_87;
    public static final int media_sdk_42ffffff = R.color.media_sdk_42ffffff;
    public static final int media_sdk_8affffff = R.color.media_sdk_8affffff;
    public static final int media_sdk_CC000000 = R.color.media_sdk_CC000000;
    public static final int media_sdk_EE4D2D = R.color.media_sdk_EE4D2D;
    public static final int media_sdk_EFEFEF = R.color.media_sdk_EFEFEF;
    public static final int media_sdk_F8D5D5 = R.color.media_sdk_F8D5D5;
    public static final int media_sdk_F9DCB8 = R.color.media_sdk_F9DCB8;
    public static final int media_sdk_black_25 = R.color.media_sdk_black_25;
    public static final int media_sdk_camera_selected = R.color.media_sdk_camera_selected;
    public static final int media_sdk_camera_unselected = R.color.media_sdk_camera_unselected;
    public static final int media_sdk_filter_color_fa = R.color.media_sdk_filter_color_fa;
    public static final int media_sdk_photo_edit_color_picker_1 = R.color.media_sdk_photo_edit_color_picker_1;
    public static final int transparent = R.color.transparent;
    public static final int white = R.color.white;
}
