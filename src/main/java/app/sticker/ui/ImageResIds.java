package app.sticker.ui;

import vn.foody.delivery.R;

/** Drawables of the app's resources, under the names this code uses. */
public final class ImageResIds {

    private ImageResIds() {
    }

    public static final int media_sticker_bg_photo_editor_delete_ring = R.drawable.media_sticker_bg_photo_editor_delete_ring;
    public static final int media_sticker_bg_photo_editor_delete_ring_active = R.drawable.media_sticker_bg_photo_editor_delete_ring_active;
    public static final int media_sticker_ic_photo_editor_delete = R.drawable.media_sticker_ic_photo_editor_delete;
    public static final int media_sticker_ic_photo_editor_delete_active = R.drawable.media_sticker_ic_photo_editor_delete_active;
    public static final int media_sticker_magic_placeholder = R.drawable.media_sticker_magic_placeholder;
}
