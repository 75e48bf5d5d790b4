package app.trim.thumb;

import vn.foody.delivery.R;

/** View ids of the app's resources, under the names this code uses. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int add_thumb = R.id.add_thumb;
    public static final int edge_thumb = R.id.edge_thumb;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_done = R.id.iv_done;
    public static final int iv_loading_one = R.id.iv_loading_one;
    public static final int iv_loading_three = R.id.iv_loading_three;
    public static final int iv_loading_two = R.id.iv_loading_two;
    public static final int iv_video_stop = R.id.iv_video_stop;
    public static final int seekBarLayout = R.id.seekBarLayout;
    public static final int thumb = R.id.thumb;
    public static final int trim_frame_view = R.id.trim_frame_view;
    public static final int trim_top_view = R.id.trim_top_view;
    public static final int trim_video_view = R.id.trim_video_view;
    public static final int tv_loading_tip = R.id.tv_loading_tip;
    public static final int tv_next = R.id.tv_next;
    public static final int tv_time = R.id.tv_time;
    public static final int tv_title = R.id.tv_title;
    public static final int video_frames_layout = R.id.video_frames_layout;
    public static final int video_frames_recyclerView = R.id.video_frames_recyclerView;
    public static final int video_view = R.id.video_view;
    public static final int view_one = R.id.view_one;
    public static final int view_two = R.id.view_two;
    public static final int visual_crop_view = R.id.visual_crop_view;
}
