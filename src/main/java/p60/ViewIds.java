package p60;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int beauty_view = R.id.beauty_view;
    public static final int camera_view = R.id.camera_view;
    public static final int ctv_flash = R.id.ctv_flash;
    public static final int fl_bottom_container = R.id.fl_bottom_container;
    public static final int fl_top_container = R.id.fl_top_container;
    public static final int gallery_group_view = R.id.gallery_group_view;
    public static final int gallery_view = R.id.gallery_view;
    public static final int image_empty = R.id.image_empty;
    public static final int iv_back = R.id.iv_back;
    public static final int ll_delete = R.id.ll_delete;
    public static final int ll_no_access = R.id.ll_no_access;
    public static final int ll_no_content = R.id.ll_no_content;
    public static final int ll_record_permission = R.id.ll_record_permission;
    public static final int loading_view = R.id.loading_view;
    public static final int lyt_gallery_content = R.id.lyt_gallery_content;
    public static final int lyt_no_content_root = R.id.lyt_no_content_root;
    public static final int magic_select_view = R.id.magic_select_view;
    public static final int take_photo_bottom_view = R.id.take_photo_bottom_view;
    public static final int text_empty = R.id.text_empty;
    public static final int toast_icon = R.id.toast_icon;
    public static final int toast_layout = R.id.toast_layout;
    public static final int toast_message = R.id.toast_message;
    public static final int toast_text_view_above_bottom_view = R.id.toast_text_view_above_bottom_view;
    public static final int tv_count_down = R.id.tv_count_down;
    public static final int tv_delete = R.id.tv_delete;
    public static final int tv_open_permission = R.id.tv_open_permission;
    public static final int tv_permission_content = R.id.tv_permission_content;
    public static final int tv_permission_one = R.id.tv_permission_one;
    public static final int tv_permission_open = R.id.tv_permission_open;
    public static final int tv_permission_title = R.id.tv_permission_title;
    public static final int tv_permission_two = R.id.tv_permission_two;
    public static final int type_page_bottom_shadow = R.id.type_page_bottom_shadow;
    public static final int v_cover = R.id.v_cover;
    public static final int v_global_cover = R.id.v_global_cover;
    public static final int vp_container = R.id.vp_container;
}
