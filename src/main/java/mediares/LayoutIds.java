package mediares;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int media_sdk_activity_edit_media = R.layout.media_sdk_activity_edit_media;
    public static final int media_sdk_activity_template_album = R.layout.media_sdk_activity_template_album;
    public static final int media_sdk_layout_media_edit_view = R.layout.media_sdk_layout_media_edit_view;
    public static final int media_sdk_layout_media_preview = R.layout.media_sdk_layout_media_preview;
    public static final int media_sdk_layout_template_preview_media_bottombar = R.layout.media_sdk_layout_template_preview_media_bottombar;
}
