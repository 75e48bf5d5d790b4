package app.sticker.ui;

import vn.foody.delivery.R;

/** Layouts of the app's resources, under the names this code uses. */
public final class LayoutResIds {

    private LayoutResIds() {
    }

    public static final int meida_sticker_layout_photo_editor_add_sticker_dialog = R.layout.meida_sticker_layout_photo_editor_add_sticker_dialog;
    public static final int meida_sticker_layout_photo_editor_sticker_choose_item = R.layout.meida_sticker_layout_photo_editor_sticker_choose_item;
}
