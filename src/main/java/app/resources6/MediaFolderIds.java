package app.resources6;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class MediaFolderIds {

    private MediaFolderIds() {
    }

    public static final int check = R.id.check;
    public static final int gallery_view = R.id.gallery_view;
    public static final int icon_take_picture = R.id.icon_take_picture;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_picture = R.id.iv_picture;
    public static final int ll_check = R.id.ll_check;
    public static final int ll_no_content = R.id.ll_no_content;
    public static final int ll_root = R.id.ll_root;
    public static final int rl_video_tag = R.id.rl_video_tag;
    public static final int select_media_bottom_view = R.id.select_media_bottom_view;
    public static final int tv_duration = R.id.tv_duration;
    public static final int tv_isGif = R.id.tv_isGif;
    public static final int tv_long_chart = R.id.tv_long_chart;
    public static final int tv_no_content = R.id.tv_no_content;
    public static final int tv_pick_next = R.id.tv_pick_next;
    public static final int tv_pick_title = R.id.tv_pick_title;
    public static final int v_select_mask = R.id.v_select_mask;
    public static final int v_unselect_mask = R.id.v_unselect_mask;
}
