package app.resources6;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class MediaLayoutIds {

    private MediaLayoutIds() {
    }

    public static final int drc_activity_choose_photo = R.layout.drc_activity_choose_photo;
    public static final int drc_choose_photo_layout_gallery = R.layout.drc_choose_photo_layout_gallery;
    public static final int drc_layout_select_media_bottombar = R.layout.drc_layout_select_media_bottombar;
    public static final int drc_picture_image_grid_item = R.layout.drc_picture_image_grid_item;
}
