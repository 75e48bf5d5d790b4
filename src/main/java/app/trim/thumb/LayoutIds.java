package app.trim.thumb;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int media_sdk_loading_view = R.layout.media_sdk_loading_view;
    public static final int media_sdk_view_trim_video = R.layout.media_sdk_view_trim_video;
    public static final int media_sdk_view_trimer = R.layout.media_sdk_view_trimer;
    public static final int media_sdk_view_trimer_frame = R.layout.media_sdk_view_trimer_frame;
    public static final int media_sdk_view_trimer_top = R.layout.media_sdk_view_trimer_top;
    public static final int video_thumb_add_layout = R.layout.video_thumb_add_layout;
    public static final int video_thumb_edge_layout = R.layout.video_thumb_edge_layout;
    public static final int video_thumb_item_layout = R.layout.video_thumb_item_layout;
}
