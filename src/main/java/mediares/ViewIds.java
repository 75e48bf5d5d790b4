package mediares;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int edit_tool_view = R.id.edit_tool_view;
    public static final int fl_container = R.id.fl_container;
    public static final int fl_preview_content = R.id.fl_preview_content;
    public static final int iv_media_preview = R.id.iv_media_preview;
    public static final int iv_music = R.id.iv_music;
    public static final int iv_remove = R.id.iv_remove;
    public static final int ll_music = R.id.ll_music;
    public static final int ll_music_container = R.id.ll_music_container;
    public static final int lyt_remove = R.id.lyt_remove;
    public static final int media_bottom_bar = R.id.media_bottom_bar;
    public static final int media_container = R.id.media_container;
    public static final int media_sdk_edit_view = R.id.media_sdk_edit_view;
    public static final int preview_border = R.id.preview_border;
    public static final int progress_layout = R.id.progress_layout;
    public static final int progress_wheel = R.id.progress_wheel;
    public static final int rl_parent = R.id.rl_parent;
    public static final int rv_select_media = R.id.rv_select_media;
    public static final int tv_duration = R.id.tv_duration;
    public static final int tv_music = R.id.tv_music;
    public static final int tv_select_number = R.id.tv_select_number;
    public static final int type_page_bottom_shadow = R.id.type_page_bottom_shadow;
}
