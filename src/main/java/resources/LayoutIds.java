package resources;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int media_sdk_activity_media_preview = R.layout.media_sdk_activity_media_preview;
    public static final int media_sdk_item_color_picker = R.layout.media_sdk_item_color_picker;
    public static final int media_sdk_item_magic_effect = R.layout.media_sdk_item_magic_effect;
    public static final int media_sdk_layout_edit_media_bottombar = R.layout.media_sdk_layout_edit_media_bottombar;
    public static final int media_sdk_layout_library_no_content = R.layout.media_sdk_layout_library_no_content;
    public static final int media_sdk_layout_magic_select = R.layout.media_sdk_layout_magic_select;
    public static final int media_sdk_layout_network_error = R.layout.media_sdk_layout_network_error;
    public static final int media_sdk_layout_template_top_bar = R.layout.media_sdk_layout_template_top_bar;
    public static final int media_sdk_load_more_footer = R.layout.media_sdk_load_more_footer;
    public static final int media_sdk_view_color_picker = R.layout.media_sdk_view_color_picker;
    public static final int mediasdk_layout_pick_top_bar = R.layout.mediasdk_layout_pick_top_bar;
}
