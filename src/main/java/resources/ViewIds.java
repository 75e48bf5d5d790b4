package resources;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int cl_content = R.id.cl_content;
    public static final int cl_title_bar_container = R.id.cl_title_bar_container;
    public static final int image_clear_magic = R.id.image_clear_magic;
    public static final int image_download = R.id.image_download;
    public static final int image_effect = R.id.image_effect;
    public static final int image_empty = R.id.image_empty;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_color = R.id.iv_color;
    public static final int iv_pick_title = R.id.iv_pick_title;
    public static final int iv_unchecked = R.id.iv_unchecked;
    public static final int ll_no_content = R.id.ll_no_content;
    public static final int ll_title_container = R.id.ll_title_container;
    public static final int loading = R.id.loading;
    public static final int loading_failed = R.id.loading_failed;
    public static final int loading_failed_view = R.id.loading_failed_view;
    public static final int loading_view = R.id.loading_view;
    public static final int lyt_back = R.id.lyt_back;
    public static final int lyt_close = R.id.lyt_close;
    public static final int lyt_menu = R.id.lyt_menu;
    public static final int lyt_no_content_root = R.id.lyt_no_content_root;
    public static final int lyt_pick_title = R.id.lyt_pick_title;
    public static final int lyt_product_title = R.id.lyt_product_title;
    public static final int pb = R.id.pb;
    public static final int pi_vp = R.id.pi_vp;
    public static final int rb_check_high_light = R.id.rb_check_high_light;
    public static final int rl_bottom_container = R.id.rl_bottom_container;
    public static final int rl_content_container = R.id.rl_content_container;
    public static final int tab_magic = R.id.tab_magic;
    public static final int text_empty = R.id.text_empty;
    public static final int text_name = R.id.text_name;
    public static final int toast_layout = R.id.toast_layout;
    public static final int tv_check_no = R.id.tv_check_no;
    public static final int tv_next = R.id.tv_next;
    public static final int tv_pick_next = R.id.tv_pick_next;
    public static final int tv_pick_title = R.id.tv_pick_title;
    public static final int tv_product_title = R.id.tv_product_title;
    public static final int tv_retry = R.id.tv_retry;
    public static final int tv_tip_network_check = R.id.tv_tip_network_check;
    public static final int tv_tip_network_error = R.id.tv_tip_network_error;
    public static final int tv_toast = R.id.tv_toast;
    public static final int vp = R.id.vp;
    public static final int vp_color_picker = R.id.vp_color_picker;
    public static final int vp_preview = R.id.vp_preview;
}
