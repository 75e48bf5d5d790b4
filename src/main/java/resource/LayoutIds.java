package resource;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int media_sdk_activity_trimmer = R.layout.media_sdk_activity_trimmer;
    public static final int media_sdk_beauty_view = R.layout.media_sdk_beauty_view;
    public static final int media_sdk_camera_tool = R.layout.media_sdk_camera_tool;
    public static final int media_sdk_layout_loading_failed = R.layout.media_sdk_layout_loading_failed;
}
