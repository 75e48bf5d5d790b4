package resources;

import vn.foody.delivery.R;

/** Colours of the app's resources, under the names this code uses. */
public final class ColorResources {

    private ColorResources() {
    }

    public static final int grey_700 = R.color.grey_700;
    public static final int media_sdk_0F0D0B = R.color.media_sdk_0F0D0B;
    public static final int media_sdk_262626 = R.color.media_sdk_262626;
    public static final int media_sdk_28482B = R.color.media_sdk_28482B;
    public static final int media_sdk_33FFFFFF = R.color.media_sdk_33FFFFFF;
    public static final int media_sdk_363636 = R.color.media_sdk_363636;
    public static final int media_sdk_3F2425 = R.color.media_sdk_3F2425;
    public static final int media_sdk_4A90E2 = R.color.media_sdk_4A90E2;
    public static final int media_sdk_50E2C2 = R.color.media_sdk_50E2C2;
    public static final int media_sdk_555555 = R.color.media_sdk_555555;
    public static final int media_sdk_737373 = R.color.media_sdk_737373;
    public static final int media_sdk_926641 = R.color.media_sdk_926641;
    public static final int media_sdk_999999 = R.color.media_sdk_999999;
    public static final int media_sdk_A6FFFFFF = R.color.media_sdk_A6FFFFFF;
    public static final int media_sdk_B2B2B2 = R.color.media_sdk_B2B2B2;
    public static final int media_sdk_BD10E0 = R.color.media_sdk_BD10E0;
    public static final int media_sdk_C7C7C7 = R.color.media_sdk_C7C7C7;
    public static final int media_sdk_C99253 = R.color.media_sdk_C99253;
    public static final int media_sdk_D0021B = R.color.media_sdk_D0021B;
    public static final int media_sdk_DA2E28 = R.color.media_sdk_DA2E28;
    public static final int media_sdk_DBDBDB = R.color.media_sdk_DBDBDB;
    public static final int media_sdk_DF8A90 = R.color.media_sdk_DF8A90;
    public static final int media_sdk_EE4D2D = R.color.media_sdk_EE4D2D;
    public static final int media_sdk_EFEFEF = R.color.media_sdk_EFEFEF;
    public static final int media_sdk_F5A623 = R.color.media_sdk_F5A623;
    public static final int media_sdk_F6C58C = R.color.media_sdk_F6C58C;
    public static final int media_sdk_F8D5D5 = R.color.media_sdk_F8D5D5;
    public static final int media_sdk_F8E71C = R.color.media_sdk_F8E71C;
    public static final int media_sdk_F9DCB8 = R.color.media_sdk_F9DCB8;
    public static final int media_sdk_black_25 = R.color.media_sdk_black_25;
    public static final int tab_text_color = R.color.tab_text_color;
    public static final int white = R.color.white;
    public static final int white_50 = R.color.white_50;
}
