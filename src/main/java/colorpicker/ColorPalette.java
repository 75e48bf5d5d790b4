/*
 * Holds the fixed, ordered list of color resource ids that the picker lays out as swatches, nine
 * per page.
 */
package colorpicker;

import resources.ColorResources;

public class ColorPalette {
    /**
     * Order matters: ColorPickerView puts the entry at index i on page i / 9, so the first nine
     * entries form page 0, and these 27 entries fill exactly three pages. A 0 entry would end its
     * row early, because ColorRowView.addSwatches stops at the first zero id.
     */
    public static final int[] colors = {
            ColorResources.white,
            ColorResources.media_sdk_0F0D0B,
            ColorResources.media_sdk_4A90E2,
            ColorResources.media_sdk_50E2C2,
            ColorResources.media_sdk_F8E71C,
            ColorResources.media_sdk_F5A623,
            ColorResources.media_sdk_D0021B,
            ColorResources.media_sdk_EE4D2D,
            ColorResources.media_sdk_BD10E0,
            ColorResources.media_sdk_262626,
            ColorResources.media_sdk_363636,
            ColorResources.media_sdk_555555,
            ColorResources.media_sdk_737373,
            ColorResources.media_sdk_999999,
            ColorResources.media_sdk_B2B2B2,
            ColorResources.media_sdk_C7C7C7,
            ColorResources.media_sdk_DBDBDB,
            ColorResources.media_sdk_EFEFEF,
            ColorResources.media_sdk_DA2E28,
            ColorResources.media_sdk_DF8A90,
            ColorResources.media_sdk_F8D5D5,
            ColorResources.media_sdk_F9DCB8,
            ColorResources.media_sdk_F6C58C,
            ColorResources.media_sdk_C99253,
            ColorResources.media_sdk_926641,
            ColorResources.media_sdk_3F2425,
            ColorResources.media_sdk_28482B};
}
