package res;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int activity_merchant_linking_gateway = R.layout.activity_merchant_linking_gateway;
    public static final int activity_otp_3ds = R.layout.activity_otp_3ds;
    public static final int media_sdk_activity_fixed_edit_media = R.layout.media_sdk_activity_fixed_edit_media;
    public static final int media_sdk_activity_magic_effect_edit = R.layout.media_sdk_activity_magic_effect_edit;
    public static final int media_sdk_dialog_discard = R.layout.media_sdk_dialog_discard;
    public static final int media_sdk_dialog_progress = R.layout.media_sdk_dialog_progress;
    public static final int media_sdk_fragment_template_play = R.layout.media_sdk_fragment_template_play;
    public static final int media_sdk_fragment_templates = R.layout.media_sdk_fragment_templates;
    public static final int media_sdk_fragment_text_edit = R.layout.media_sdk_fragment_text_edit;
    public static final int media_sdk_item_tab = R.layout.media_sdk_item_tab;
    public static final int media_sdk_item_template_bottom_replace = R.layout.media_sdk_item_template_bottom_replace;
    public static final int media_sdk_item_template_bottom_source = R.layout.media_sdk_item_template_bottom_source;
    public static final int media_sdk_layout = R.layout.media_sdk_layout;
    public static final int media_sdk_layout_bottom_menu = R.layout.media_sdk_layout_bottom_menu;
    public static final int media_sdk_layout_center_tab = R.layout.media_sdk_layout_center_tab;
    public static final int media_sdk_layout_edit_tools = R.layout.media_sdk_layout_edit_tools;
    public static final int media_sdk_layout_edit_view = R.layout.media_sdk_layout_edit_view;
    public static final int media_sdk_layout_editor_base_layer = R.layout.media_sdk_layout_editor_base_layer;
    public static final int media_sdk_layout_folder_item = R.layout.media_sdk_layout_folder_item;
    public static final int media_sdk_layout_gallery = R.layout.media_sdk_layout_gallery;
    public static final int media_sdk_layout_gallery_group = R.layout.media_sdk_layout_gallery_group;
    public static final int media_sdk_layout_photo_editor_text_item_view = R.layout.media_sdk_layout_photo_editor_text_item_view;
    public static final int media_sdk_layout_take_photo_tools = R.layout.media_sdk_layout_take_photo_tools;
    public static final int media_sdk_layout_template_bottom_bar = R.layout.media_sdk_layout_template_bottom_bar;
    public static final int media_sdk_layout_toast = R.layout.media_sdk_layout_toast;
    public static final int media_sdk_layout_voice_cut_diagram = R.layout.media_sdk_layout_voice_cut_diagram;
    public static final int media_sdk_loading_layout = R.layout.media_sdk_loading_layout;
    public static final int media_sdk_picture_image_grid_item = R.layout.media_sdk_picture_image_grid_item;
    public static final int media_sdk_progress_dialog = R.layout.media_sdk_progress_dialog;
    public static final int media_sdk_template_preview_grid_item = R.layout.media_sdk_template_preview_grid_item;
    public static final int media_sdk_template_video_play = R.layout.media_sdk_template_video_play;
    public static final int media_sdk_view_line = R.layout.media_sdk_view_line;
}
